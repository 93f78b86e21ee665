package app.details

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.data.Content

class EpisodeGridContent(
    private val items: List<Content>,
    private val showFooter: Boolean,
    private val hasMore: Boolean,
    private val onLoadMore: () -> Unit,
    private val onOpen: (Content) -> Unit,
    private val focusedItem: MutableState<Any?>,
    private val onContentFocused: () -> Unit
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        // The content-type function reads the same list as the item content, so types stay
        // aligned by index.
        val itemsList = items
        val itemsSize = itemsList.size
        // One grid entry is emitted per item; an empty list emits none, and the footer can still
        // follow.
        scope.items(itemsSize, contentType = ItemGetter(10, itemsList)) { index ->
            val item = itemsList[index]
            DetailedItemCard(item, { onOpen(item) }, onFocus = ValueSetter(onContentFocused, focusedItem, 2))
            // Drawing the last item while more pages exist asks for the next one.
            if (hasMore && index == itemsSize - 1) {
                LaunchedEffect(itemsSize) { onLoadMore() }
            }
        }
        // The footer comes after the items, so it is always the last cell and only appears when
        // asked for.
        if (showFooter) {
            // Full-width footer cell
            scope.item(span = { GridItemSpan(maxLineSpan) }, content = BottomSpacerItem)
        }
    }
}
