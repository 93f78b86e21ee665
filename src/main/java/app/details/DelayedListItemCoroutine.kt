package app.details

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * بعد از رفتن lazyListState به بالای فهرست و تاخیر 120 میلی‌ثانیه، عضو index از focusRequesters را اجرا می‌کند.
 */
suspend fun CoroutineScope.DelayedListItemCoroutine(
    lazyListState: LazyListState,
    focusRequesters: List<FocusRequester>,
    index: Int
) {
    // The 120 ms wait starts only after the scroll to the top returns. An index outside focusRequesters is caught by
    // runCatching, along with any failure of the action itself.
    lazyListState.scrollToItem(0)
    delay(120)
    // خطاها (از جمله اندیس نامعتبر) نادیده گرفته می‌شوند
    runCatching {
        focusRequesters[index].requestFocus()
    }
}
