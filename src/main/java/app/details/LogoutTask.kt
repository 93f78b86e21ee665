package app.details

import kotlinx.coroutines.flow.update

class LogoutTask(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        viewModel.repository.logout()
        viewModel.backStack.clear()
        // Resetting to a fresh TvUiState drops the signed-in user and all screen data
        // together.
        viewModel.uiState.update { TvUiState() }
        viewModel.eventChannel.emit("از حساب خارج شدید")
    }
}
