package app.details

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * بعد از رفتن lazyListState به بالای فهرست و تاخیر 120 میلی‌ثانیه، target را اجرا می‌کند؛ خطاها نادیده گرفته می‌شوند.
 */
suspend fun CoroutineScope.DelayedDismissCoroutine(
    lazyListState: LazyListState,
    target: FocusRequester
) {
    // The scroll to the top finishes before the 120 ms wait starts. Any failure of the focus request is
    // swallowed, so the caller never sees it.
    lazyListState.scrollToItem(0)
    delay(120)
    runCatching { target.requestFocus() }
}

/** DelayedDismissCoroutine as the coroutine that ItemFallbackAction launches. */
class ScrollResetTask(private val lazyListState: LazyListState, private val target: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.DelayedDismissCoroutine(lazyListState, target)
}
