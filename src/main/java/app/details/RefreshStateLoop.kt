/*
 * Reloads session state in a fixed order: it takes the first stored token, applies it to the
 * repository session, loads the user unless the token is blank, fetches config, then refreshes
 * including media.
 */
package app.details

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class RefreshStateLoop(
    private val viewModel: PlayerViewModel,
) {
    public suspend fun run() {
        val token = viewModel.tokenStore.tokenFlow.first()
        viewModel.repository.session.authToken = token
        val user = if (token.isBlank()) {
            null
        } else {
            // Other failures leave user null, but cancellation is rethrown so the coroutine still
            // stops.
            runCatching { viewModel.repository.fetchCurrentUser() }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        }
        viewModel.uiState.update { it.copy(user = user) }

        runCatching { viewModel.repository.fetchConfig() }.onFailure { if (it is CancellationException) throw it }
            .onSuccess(viewModel::refreshConfig)
        viewModel.refresh(includeMedia = true)
    }
}
