package app.details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester

/**
 * mode picks the meaning of every field. With 0 they hold lambdas for the lazy-list branch. The
 * casts in invoke rely on the constructor having matched the mode.
 */
class LazyRowLayoutFunction private constructor(
    val mode: Int,
    val items: List<Any?>,
    val onOpen: Any?,
    val onFocusedItem: Any?,
    val rowFocusRequester: Any?,
    val onEnter: Any?,
    val onExit: Any?
) : Function1<Any?, Unit> {
    constructor(
        items: List<Any?>,
        onOpen: Function1<*, *>,
        onFocusedItem: Function1<*, *>,
        rowFocusRequester: FocusRequester,
        onEnter: Function0<*>,
        onExit: Function0<*>
    ) : this(
        0,
        items,
        onOpen,
        onFocusedItem,
        rowFocusRequester,
        onEnter,
        onExit
    ) {
    }

    override fun invoke(scope: Any?) {
        val lazyListScope = scope as LazyListScope
        // One lazy item is emitted per entry of items. An empty list emits none.
        val itemContent =
            ItemDetail(
                this.items,
                this.onOpen as Function1<*, *>,
                this.onFocusedItem as Function1<*, *>,
                this.rowFocusRequester as FocusRequester,
                this.onEnter as Function0<*>,
                this.onExit as Function0<*>
            )
        lazyListScope.items(
            this.items.size,
            null,
            ItemGetter(4, this.items),
        ) { index -> itemContent.Item(index) }
    }
}

/** ContinueWatchingRow draws its items as the wide cards of a landscape content row. */
@Suppress("UNCHECKED_CAST")
private fun ItemDetail(items: List<Any?>, onOpen: Function1<*, *>, onFocusedItem: Function1<*, *>, rowFocusRequester: FocusRequester, onEnter: Function0<*>, onExit: Function0<*>) =
    ContentRowItem(items, true, onOpen as (Any?) -> Any?, onFocusedItem as (Any?) -> Any?, rowFocusRequester, onEnter, onExit)
