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
    val trailingSlot: Any?,
    val leadingSlot: Any?,
    val widthState: Any?,
    val heightState: Any?,
    val layoutParams: Any?
) : Function1<Any?, Unit> {
    constructor(
        items: List<Any?>,
        trailingSlot: Function1<*, *>,
        leadingSlot: Function1<*, *>,
        widthState: FocusRequester,
        heightState: Function0<*>,
        layoutParams: Function0<*>
    ) : this(
        0,
        items,
        trailingSlot,
        leadingSlot,
        widthState,
        heightState,
        layoutParams
    ) {
    }

    override fun invoke(p: Any?) {
        val lazyListScope = p as LazyListScope
        // One lazy item is emitted per entry of items. An empty list emits none.
        val itemContent =
            ItemDetail(
                this.items,
                this.trailingSlot as Function1<*, *>,
                this.leadingSlot as Function1<*, *>,
                this.widthState as FocusRequester,
                this.heightState as Function0<*>,
                this.layoutParams as Function0<*>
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
private fun ItemDetail(items: List<Any?>, onItem: Function1<*, *>, onFocusedItem: Function1<*, *>, focusRequester: FocusRequester, onEnter: Function0<*>, onExit: Function0<*>) =
    ContentRowItem(items, true, onItem as (Any?) -> Any?, onFocusedItem as (Any?) -> Any?, focusRequester, onEnter, onExit)
