package app.details

import app.data.User
import kotlinx.coroutines.CancellationException

/**
 * Loads the list when [source] is set; yields an empty list when it is not or the call fails.
 */
suspend fun PlayerViewModel.fetchListTask(source: User?) =
        if (source == null) emptyList()
        else try { repository.fetchContinueWatching() } catch (e: Throwable) { if (e is CancellationException) throw e; emptyList() }
