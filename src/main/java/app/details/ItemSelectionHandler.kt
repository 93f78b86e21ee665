package app.details

import androidx.compose.runtime.MutableState
import app.model.CatalogItem

class ItemSelectionHandler(
    val onSelected: () -> Unit,
    val selectedItemState: MutableState<CatalogItem?>,
    val kind: Int
) : (CatalogItem) -> Unit {

    /**
     * The state is set before onSelected runs, so the callback sees the new item.
     */
    override fun invoke(item: CatalogItem) {
        selectedItemState.value = item
        onSelected()
    }
}
