/*
 * Runs one action chosen by the fixed actionIndex given at construction, as a no-argument
 * callback. Most indices set the shared visibility flag to false and then call one view model
 * method. Any index outside 0 to 7 instead reloads whatever route the current UI state shows.
 */
package app.details

import androidx.compose.runtime.MutableState

class ActionClickHandler(
    private val viewModel: PlayerViewModel,
    private val visibleState: MutableState<Boolean>,
    private val actionIndex: Int
) : () -> Unit {

    override fun invoke() {
        when (actionIndex) {
            0 -> {
                visibleState.value = false

                viewModel.showAccount()
            }
            1 -> {
                visibleState.value = false

                viewModel.refresh(false)
            }
            2 -> {
                // Index 2 is the only branch that can leave the flag unchanged: a back press the
                // view model handles leaves it as it was, and only an unhandled press sets it to
                // true.
                val handled = viewModel.onBackPressed()
                if (!handled) {
                    visibleState.value = true
                }
            }
            3 -> {
                visibleState.value = false

                viewModel.search("movie")
            }
            4 -> {
                visibleState.value = false

                viewModel.search("series")
            }
            5 -> {
                visibleState.value = false

                viewModel.openSearch()
            }
            6 -> {
                visibleState.value = false

                viewModel.loadWatchlist()
            }
            7 -> {
                visibleState.value = false

                viewModel.loadHistory()
            }
            else -> {
                visibleState.value = false
                val uiState = viewModel.uiState
                // The route comes from the current UI state value. The checks run in order,
                // matching AppRoute objects by equality and ListingKey or DetailKey by type, and
                // any other route falls back to refresh(false).
                val route = uiState.value.route
                if (route == AppRoute.Home) {
                    viewModel.refresh(false)
                } else if (route is ListingKey) {
                    viewModel.search(route.type)
                } else if (route == AppRoute.Watchlist) {
                    viewModel.loadWatchlist()
                } else if (route == AppRoute.History) {
                    viewModel.loadHistory()
                } else if (route == AppRoute.Account) {
                    viewModel.showAccount()
                } else if (route == AppRoute.Search) {
                    // A Search route with a non-blank query runs that query again. An empty or
                    // whitespace-only query reopens search instead.
                    if (!uiState.value.query.isBlank()) {
                        viewModel.updateSearchQuery(uiState.value.query)
                    } else {
                        viewModel.openSearch()
                    }
                } else if (route is DetailKey) {
                    val detail = uiState.value.detail
                    // A detail route whose detail has not loaded yet only hides the flag and
                    // reopens nothing.
                    if (detail != null) {
                        viewModel.openItem(detail.toInfo())
                    }
                } else {
                    viewModel.refresh(false)
                }
            }
        }
    }
}
