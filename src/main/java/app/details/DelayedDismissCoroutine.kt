package app.details

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * بعد از رفتن listState به بالای فهرست و تاخیر 120 میلی‌ثانیه، focusRequester را اجرا می‌کند؛ خطاها نادیده گرفته می‌شوند.
 */
suspend fun CoroutineScope.DelayedDismissCoroutine(
    listState: LazyListState,
    focusRequester: FocusRequester
) {
    // The scroll to the top finishes before the 120 ms wait starts. Any failure of the focus request is
    // swallowed, so the caller never sees it.
    listState.scrollToItem(0)
    delay(120)
    runCatching { focusRequester.requestFocus() }
}

/** DelayedDismissCoroutine as the coroutine that ItemFallbackAction launches. */
class ScrollResetTask(private val listState: LazyListState, private val focusRequester: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.DelayedDismissCoroutine(listState, focusRequester)
}
