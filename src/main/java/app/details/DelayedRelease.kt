package app.details

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits 220 ms, then calls into [target], ignoring any failure.
 */
suspend fun CoroutineScope.delayedRelease(target: FocusRequester) {
    // Cancelling the scope during this wait skips the call entirely.
    delay(220)
    // Any failure from the call is swallowed and never reaches the caller.
    try { target.requestFocus() } catch (e: Throwable) {}
}
