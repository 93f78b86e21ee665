package app.details

import kotlinx.coroutines.flow.update

/**
 * Switches to the history destination, then stores a freshly loaded list in the state.
 */
suspend fun PlayerViewModel.stateUpdateTask() {
    // Navigation happens before the load, so the destination shows before the list arrives.
    navigateTo(AppRoute.History)
    uiState.update { current -> current.copy(history = repository.fetchHistory()) }
}
