package app.details

import kotlinx.coroutines.flow.update

class LogoutTask(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.apiClient.logout()
        viewModel.backStack.clear()
        // Resetting to a fresh PlayerUiState drops the signed-in user and all screen data
        // together.
        viewModel.uiState.update { PlayerUiState() }
        viewModel.events.emit("از حساب خارج شدید")
    }
}
