package app.details

import app.data.User
import kotlinx.coroutines.CancellationException

/**
 * Loads the list when [user] is set; yields an empty list when it is not or the call fails.
 */
suspend fun PlayerViewModel.fetchContinueWatchingTask(user: User?) =
        if (user == null) emptyList()
        else try { repository.fetchContinueWatching() } catch (e: Throwable) { if (e is CancellationException) throw e; emptyList() }
