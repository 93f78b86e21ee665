/*
 * Runs a suspend block for PlayerViewModel while keeping uiState's loading and error fields in
 * step. It stores the retry action, sets loading and clears errorMessage, then sends a failure to
 * errorMessage or authError, or logs out and switches to Login.
 */
package app.details

import app.data.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun ErrorStateCollector(owner: PlayerViewModel, retry: () -> Unit, block: suspend () -> Unit, silent: Boolean) {
        // Stored before the block runs, so it is set even when the block throws.
        owner.refreshAction = retry
        // A silent run also clears authError; a non-silent run keeps any existing authError.
        owner.uiState.update { it.copy(loading = true, authError = if (silent) null else it.authError, errorMessage = null) }
        try {
            block()
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so that a cancelled coroutine never shows up as an error.
            if (throwable is CancellationException) throw throwable
            // A null or blank message falls back to a fixed text.
            val message = throwable.message?.takeIf { !it.isBlank() } ?: "خطای پیش‌بینی‌نشده رخ داد."
            // A 401 outside silent mode ends the session and routes to Login. Other errors go to
            // errorMessage, or to authError when silent or already on Login.
            if (throwable is ApiException && throwable.code == 401 && !silent) {
                owner.repository.logout()
                owner.backStack.clear()
                owner.uiState.update { it.copy(route = AppRoute.Login, user = null, authError = "نشست شما منقضی شده است؛ دوباره وارد شوید.") }
            } else if (!silent && owner.uiState.value.route != AppRoute.Login) owner.uiState.update { it.copy(errorMessage = message) } else owner.uiState.update { it.copy(authError = message) }
        } finally {
            // Runs on success, failure and cancellation alike, so loading never stays true.
            owner.uiState.update { it.copy(loading = false) }
        }
    }
