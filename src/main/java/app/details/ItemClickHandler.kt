package app.details

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.data.Content
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ItemClickHandler(
    val onContentFocused: () -> Unit,
    val rowIndex: Int,
    val selectedItem: MutableState<Content?>,
    val rows: List<*>,
    val coroutineScope: CoroutineScope,
    val navigator: MutableIntState,
    val listState: LazyListState,
) : Function1<Content, Unit> {
    override fun invoke(item: Content) {
        // The selection is stored before onContentFocused runs, so the callback sees the new item.
        selectedItem.value = item
        onContentFocused()
        // Scrolls only for a valid index that differs from the last one scrolled to, so repeat
        // focus in the same row does not scroll again.
        if (rowIndex in rows.indices && navigator.intValue != rowIndex) {
            navigator.intValue = rowIndex
            coroutineScope.launch(block = ScrollToSelectedJob(listState))
        }
    }
}
