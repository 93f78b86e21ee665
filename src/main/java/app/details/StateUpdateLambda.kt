/*
 * Replaces the user in the view model's UI state with a freshly fetched one, then navigates to the
 * account route.
 */
package app.details

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

class RefreshUserAction(private val vm: PlayerViewModel) {
    suspend operator fun invoke() {
        val flow = vm.uiState
        val state = flow.value
        // When state holds no user, this returns at once, so neither the fetch nor the navigation
        // happens.
        val user = state.user ?: return
        flow.update {
            // A failed refresh keeps the user that is already known
            val resolved = runCatching { vm.repository.fetchCurrentUser() }.onFailure { if (it is CancellationException) throw it }.getOrDefault(user)
            it.copy(user = resolved)
        }
        vm.navigateTo(AppRoute.Account)
    }
}
