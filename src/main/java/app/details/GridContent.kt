package app.details

import androidx.compose.foundation.lazy.grid.LazyGridScope

class GridContent(
    private val kind: Int,
    private val items: List<Any?>,
    private val content: (Int) -> Unit,
    private val state: Q.X_2,
    private val onClick: () -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val size = items.size
        when (kind) {
            // Kind 0 uses content type 11 and item mode 1; every other kind uses type 8 and mode
            // 0. The item lambda ignores its index, so each row gets the whole list.
            0 -> scope.items(count = size, contentType = ItemGetter(11, items)) { _ ->
                ListItemContent(1, items, content, state, onClick)
            }
            else -> scope.items(count = size, contentType = ItemGetter(8, items)) { _ ->
                ListItemContent(0, items, content, state, onClick)
            }
        }
    }
}
