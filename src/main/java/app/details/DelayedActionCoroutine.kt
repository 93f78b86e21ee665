/*
 * Waits 200 ms, then asks the target for focus, discarding any exception requestFocus throws.
 */
package app.details

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedActionCoroutine(private val target: FocusRequester) {
    suspend fun run() {
        delay(200L)
        runCatching { target.requestFocus() }
    }
}
