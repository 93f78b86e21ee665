package app.details

import kotlinx.coroutines.flow.update

/**
 * Runs the client's refresh and returns its result.
 */
suspend fun PlayerViewModel.refreshTask() = repository.fetchHome()

/**
 * Loads home and shows it; with includeMedia the signed-in user's continue-watching and watchlist
 * rows are loaded again too, otherwise the ones already shown stay.
 */
suspend fun PlayerViewModel.refreshTask(includeMedia: Boolean) {
    val home = refreshTask()
    val user = uiState.value.user
    val continueWatching = if (includeMedia) fetchContinueWatchingTask(user) else uiState.value.continueWatching
    val watchlist = if (includeMedia) fetchWatchlistTask(user) else uiState.value.watchlistPreview
    navigateTo(AppRoute.Home)
    uiState.update { it.copy(home = home, continueWatching = continueWatching, watchlistPreview = watchlist) }
}
