package app.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.DelayedCloseCoroutine(
    dismissAction: m0.u
) {
    // The action runs only after a fixed 300 ms, and only if the coroutine is not cancelled during
    // the wait.
    delay(300)
    // خطاها نادیده گرفته می‌شوند
    runCatching { m0.u.a(dismissAction) }
}
