package app.details

import kotlinx.coroutines.flow.update

/** Adds the open title to the watchlist or takes it out, as the server answers; a guest is sent to sign in. */
internal class WatchlistToggleAction(val viewModel: PlayerViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        val state = viewModel.uiState.value
        // Without an open title the toggle does nothing, even for a guest.
        val detail = state.detail ?: return
        if (state.user == null) {
            viewModel.navigateTo(AppRoute.Login)
            return
        }
        // The server's answer sets the flag rather than flipping the local one, so repeated
        // presses follow the server.
        val inWatchlist = viewModel.repository.toggleWatchlist(detail.id)
        // The content state's copy is updated only when one is loaded.
        viewModel.uiState.update { it.copy(inWatchlist = inWatchlist, contentState = it.contentState?.copy(inWatchlist = inWatchlist)) }
    }
}
