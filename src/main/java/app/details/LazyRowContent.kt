package app.details

import app.lazy.ListItemKey
import app.state.lazy.FunctionDispatcher

internal class LazyRowContent(
    private val items: List<Any>,
    private val focusable: Boolean,
    private val headerContent: (Any?) -> Any?,
    private val footerContent: (Any?) -> Any?,
    private val state: m0.u,
    private val onLoadMore: () -> Any?,
    private val onItemClick: () -> Any?
) : (Any?) -> Any? {
    /**
     * The scope must be a z.f_2, or the cast throws ClassCastException.
     */
    public override fun invoke(scope: Any?): Any {
        scope as z.f_2
        val keyFactory = FunctionDispatcher(7, 0.toByte())
        val key = ListItemKey(keyFactory, 6, items)
        val contentType = ListItemType(3, items)
        val itemContent = ContentRowItem(
            items,
            focusable,
            headerContent,
            footerContent,
            state,
            onLoadMore,
            onItemClick
        )
        // Registers one entry per element of items, so an empty list adds nothing. The key and
        // content type are built from the same list as the item content, which keeps them aligned
        // by index.
        scope.p(
            items.size,
            key,
            contentType,
            b0.e_2(2039820996, true, itemContent)
        )
        return Unit
    }
}
