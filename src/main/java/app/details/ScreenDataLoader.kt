/*
 * Loads the home screen: three fetches start concurrently inside one coroutine scope. Once all
 * finish, the view model state switches to the home route with their results and the given user,
 * and any auth error is cleared.
 */
package app.details

import app.data.HomeData
import app.data.User
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

class ScreenDataLoader(
    private val user: User,
    private val viewModel: PlayerViewModel
) {
    suspend fun load() = coroutineScope {
        val homeDeferred = async { CurrentItemLoader(viewModel).load() }
        val continueWatchingDeferred = async { EpisodeLoader(viewModel).load() }
        val watchlistDeferred = async { SeasonLoader(viewModel).load() }

        // A failing home fetch cancels the other fetches and propagates, so no state is written.
        val home = homeDeferred.await() as HomeData
        val continueWatching = continueWatchingDeferred.await()
        val watchlist = watchlistDeferred.await()

        viewModel.uiState.update { state ->
            state.copy(
                route = AppRoute.Home,
                home = home,
                continueWatching = continueWatching,
                watchlistPreview = watchlist,
                user = user,
                authError = null
            )
        }
    }
}
