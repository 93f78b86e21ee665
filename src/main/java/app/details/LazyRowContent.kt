package app.details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import app.data.Content

internal class LazyRowContent(
    private val items: List<Any>,
    private val landscape: Boolean,
    private val onOpen: (Any?) -> Any?,
    private val onFocusedItem: (Any?) -> Any?,
    private val rowFocusRequester: FocusRequester,
    private val onEnter: () -> Any?,
    private val onExit: () -> Any?
) : (Any?) -> Any? {
    /**
     * The scope must be a LazyListScope, or the cast throws ClassCastException.
     */
    public override fun invoke(scope: Any?): Any {
        scope as LazyListScope
        val contentType = ItemGetter(3, items)
        val itemContent = ContentRowItem(
            items,
            landscape,
            onOpen,
            onFocusedItem,
            rowFocusRequester,
            onEnter,
            onExit
        )
        // Registers one entry per element of items, so an empty list adds nothing. The content
        // type is built from the same list as the item content, which keeps them aligned by index.
        scope.items(
            items.size,
            null,
            contentType,
        ) { index -> itemContent.Item(index) }
        return Unit
    }
}

/** The card of one item of a content row, as ContentRow draws it; only the first card takes the row's focus requester. */
internal class ContentRowItem(
    private val items: List<Any?>,
    private val landscape: Boolean,
    private val onItem: (Any?) -> Any?,
    private val onFocusedItem: (Any?) -> Any?,
    private val focusRequester: FocusRequester?,
    private val onEnter: () -> Any?,
    private val onExit: () -> Any?,
) {
    @Composable
    fun Item(index: Int) {
        val item = items[index] as Content
        val requester = if (index == 0) focusRequester else null
        if (landscape) {
            MovieItemRow(item, { onItem(item) }, onFocus = { onFocusedItem(it) }, focusRequester = requester, onEnter = { onEnter() }, onExit = { onExit() })
        } else {
            DetailedItemCard(item, { onItem(item) }, onFocus = { onFocusedItem(it) }, focusRequester = requester, onEnter = { onEnter() }, onExit = { onExit() })
        }
    }
}
