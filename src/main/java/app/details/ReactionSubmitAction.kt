package app.details

import kotlinx.coroutines.flow.update

/** Sends the viewer's like or dislike of the open title and shows the counts it answers with. */
internal class ReactionSubmitAction(val viewModel: PlayerViewModel, val reaction: String) : suspend () -> Unit {
    override suspend fun invoke() {
        val state = viewModel.uiState.value
        // Without an open title there is nothing to react to, so nothing happens.
        val detail = state.detail ?: return
        // A signed-out viewer gets a message and the login route, and no request is sent.
        if (state.user == null) {
            viewModel.eventChannel.tryEmit("برای ثبت واکنش ابتدا وارد حساب شوید")
            viewModel.navigateTo(AppRoute.Login)
            return
        }
        val result = viewModel.repository.react(detail.id, reaction)
        // update applies to the state current when the reply arrives, so changes made during the
        // request are kept. Without an open content state, only reactions change.
        viewModel.uiState.update { it.copy(reactions = result, contentState = it.contentState?.copy(reaction = result.reaction)) }
    }
}
