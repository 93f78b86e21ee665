/*
 * Navigates to the watchlist before fetching it, then stores the items as both the preview and the
 * full list, with no further pages.
 */
package app.details

import kotlinx.coroutines.flow.update

class SeasonListLoader(
    private val viewModel: PlayerViewModel
) {
    suspend fun load() {
        viewModel.navigateTo(AppRoute.Watchlist)
        val items = viewModel.repository.fetchWatchlist()
        viewModel.uiState.update { current ->
            current.copy(
                watchlistPreview = items,
                list = items,
                listHasMore = false
            )
        }
    }
}
