package app.details

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.data.Content

class GridContent(
    private val kind: Int,
    private val items: List<Any?>,
    private val onOpen: (Content) -> Unit,
    private val focusedItem: MutableState<Any?>,
    private val onContentFocused: () -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val size = items.size
        when (kind) {
            // Kind 0 uses content type 11 and item mode 1; every other kind uses type 8 and mode
            // 0. Each cell draws the item at its own index.
            0 -> scope.items(count = size, contentType = ItemGetter(11, items)) { index ->
                ListItemContent(items, onOpen, focusedItem, onContentFocused, 1).invoke(this, index, currentComposer, 0)
            }
            else -> scope.items(count = size, contentType = ItemGetter(8, items)) { index ->
                ListItemContent(items, onOpen, focusedItem, onContentFocused, 0).invoke(this, index, currentComposer, 0)
            }
        }
    }
}
