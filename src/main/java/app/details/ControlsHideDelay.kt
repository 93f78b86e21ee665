package app.details

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Requests focus after a short delay; a failed request is ignored.
fun ControlsHideDelay(focusRequester: FocusRequester): suspend CoroutineScope.() -> Unit = {
    delay(180)
    runCatching { focusRequester.requestFocus() }
}
