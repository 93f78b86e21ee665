package app.details

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * بعد از رفتن session به بالای فهرست و تاخیر 120 میلی‌ثانیه، dismissAction را اجرا می‌کند؛ خطاها نادیده گرفته می‌شوند.
 */
suspend fun CoroutineScope.DelayedDismissCoroutine(
    session: LazyListState,
    dismissAction: FocusRequester
) {
    // The scroll to the top finishes before the 120 ms wait starts. Any failure of the dismiss action is
    // swallowed, so the caller never sees it.
    session.scrollToItem(0)
    delay(120)
    runCatching { dismissAction.requestFocus() }
}

/** DelayedDismissCoroutine as the coroutine that ItemFallbackAction launches. */
class ScrollResetTask(private val session: LazyListState, private val dismissAction: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.DelayedDismissCoroutine(session, dismissAction)
}
