/*
 * Waits 140 ms, then requests focus on the target, ignoring any exception.
 */
package app.details

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedAction(
    private val target: FocusRequester
) {
    suspend fun run() {
        delay(140)
        runCatching { target.requestFocus() }
    }
}
