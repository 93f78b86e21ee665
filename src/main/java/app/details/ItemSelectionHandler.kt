/*
 * Stores the picked content in selectedItemState, then runs onSelected, so the callback already
 * sees the new item.
 */
package app.details

import androidx.compose.runtime.MutableState
import app.data.Content

class ItemSelectionHandler(
    val onSelected: () -> Unit,
    val selectedItemState: MutableState<Content?>,
    val kind: Int
) : (Content) -> Unit {

    override fun invoke(item: Content) {
        selectedItemState.value = item
        onSelected()
    }
}
