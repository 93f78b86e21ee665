package app.details

import app.data.User
import kotlinx.coroutines.CancellationException

/**
 * Same as the list fetch, but through the client's secondary list call.
 */
suspend fun PlayerViewModel.fetchWatchlistTask(user: User?) =
        if (user == null) emptyList()
        else try { repository.fetchWatchlist() } catch (e: Throwable) { if (e is CancellationException) throw e; emptyList() }
