package app.details

import androidx.compose.ui.focus.FocusRequester
import app.data.Content
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Requests focus after a short delay, only when a part is present; a failed request is ignored.
fun DelayedPartLoad(part: Content?, focusRequester: FocusRequester): suspend CoroutineScope.() -> Unit = {
    if (part != null) {
        // Waits before asking for focus so the part's content can be laid out first.
        delay(350)
        runCatching { focusRequester.requestFocus() }
    }
}
