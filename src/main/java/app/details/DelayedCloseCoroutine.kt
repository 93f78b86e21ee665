package app.details

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.DelayedCloseCoroutine(
    target: FocusRequester
) {
    // The request runs only after a fixed 300 ms, and only if the coroutine is not cancelled during
    // the wait.
    delay(300)
    // خطاها نادیده گرفته می‌شوند
    runCatching { target.requestFocus() }
}
