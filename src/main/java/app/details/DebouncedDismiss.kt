/*
 * Waits 250 ms, then asks the focus requester for focus, discarding any exception the request
 * throws.
 */
package app.details

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal class DebouncedDismiss(
    private val target: FocusRequester,
) {
    public suspend fun run() {
        delay(250L)
        runCatching { target.requestFocus() }
    }
}
