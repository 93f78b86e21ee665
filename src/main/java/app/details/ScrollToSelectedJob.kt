/*
 * Returns a coroutine block that jumps the list to its first item.
 */
package app.details

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

fun ScrollToSelectedJob(listState: LazyListState): suspend CoroutineScope.() -> Unit = {
    listState.scrollToItem(0)
}
