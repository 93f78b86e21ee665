package app.details

import androidx.compose.runtime.MutableState

class EpisodeGridContent(
    private val items: List<Any>,
    private val showFooter: Boolean,
    private val showHeader: Boolean,
    private val onLoadMore: () -> Unit,
    private val itemContent: (Any?) -> Unit,
    private val focusState: MutableState<*>,
    private val onEmptyAction: () -> Unit
) : (A.l_2) -> Unit {

    override fun invoke(scope: A.l_2) {
        // The key selector and content-type function both read the same list as the item content,
        // so keys and types stay aligned by index.
        val keySelector = A.k_2(9, 0.toByte())
        val itemsList = items
        val itemsSize = itemsList.size
        val key = E.H_2(keySelector, 11, itemsList)
        val contentType = ItemTypeFunction(10, itemsList)
        val content = EpisodeContentFunction(
            itemsList,
            showHeader,
            itemsList,
            onLoadMore,
            itemContent,
            focusState,
            onEmptyAction
        )
        // One grid entry is emitted per item; an empty list emits none, and the footer can still
        // follow.
        scope.p(itemsSize, key, contentType, b0.e_2(-1942245546, true, content))
        // The footer comes after the items, so it is always the last cell and only appears when
        // asked for.
        if (showFooter) {
            // Full-width footer cell added straight to the grid's intervals
            val span = A.K_2(28)
            val intervals = scope.c
            val spanProvider = A.i_2(span, 0)
            val typeProvider = v4.a_2(1)
            val footerContent = b0.e_2(-291643851, true, A.j_2(0))
            intervals.a(1, A.h_2(null, spanProvider, typeProvider, footerContent))
            // Set only once the footer interval is added.
            scope.d = true
        }
    }
}
