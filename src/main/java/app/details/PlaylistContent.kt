/*
 * Draws one home section inside the home LazyColumn and ties its cards and its up and down moves
 * to the shared row counter navigator. homeContent calls it once per index and passes its sections
 * list as both items and entries. rowFocus holds one FocusRequester per section. Each callback is
 * remembered against the inputs it captures. Rows before navigator's value compose nothing.
 */
package app.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.data.Content
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.PlaylistContent(
    index: Int,
    items: List<KeyedItem>,
    selectedItem: MutableState<Content?>,
    onContentFocused: () -> Unit,
    entries: List<KeyedItem>,
    navigator: MutableIntState,
    scope: CoroutineScope,
    listState: LazyListState,
    rowFocus: List<FocusRequester>,
    header: FocusRequester,
    onOpen: (Content) -> Unit,
) {
    val section = items[index]
    val clickHandler = remember(selectedItem, onContentFocused, entries, navigator, scope, listState, index) {
        ItemClickHandler(onContentFocused, index, selectedItem, entries, scope, navigator, listState)
    }
    // Row 0 has no row above it, so its up action is ItemFallbackAction with header, which is the
    // announcement's focus requester in homeContent. Other rows get PageStepAction with last
    // argument 1, against 0 for next.
    val previous: () -> Unit = if (index > 0) {
        remember(entries, navigator, scope, listState, rowFocus, index) {
            PageStepAction(index, entries, scope, navigator, listState, rowFocus, 1)
        }
    } else {
        remember(navigator, scope, listState) { ItemFallbackAction(scope, navigator, listState, header) }
    }
    // The last row gets null. With 5 sections, index 4 has no next action.
    val next: (() -> Unit)? = if (index < entries.lastIndex) {
        remember(entries, navigator, scope, listState, rowFocus, index) {
            PageStepAction(index, entries, scope, navigator, listState, rowFocus, 0)
        }
    } else null
    // With navigator at 2, indices 0 and 1 return here, while -1, homeContent's start value, draws
    // every row. The remember calls above still run for a skipped row, so its callbacks are kept
    // while it is hidden.
    if (navigator.intValue >= 0 && index < navigator.intValue) return
    Box(Modifier.padding(bottom = 18.dp)) {
        // rowFocus must be at least as long as items, since it is read at the same index.
        val rowFocusRequester = rowFocus[index]
        // A Catalog passes its enabled flag, which selects wide cards.
        when (section) {
            is Catalog -> ContentRow(section.title, section.items, onOpen, clickHandler, section.enabled, Modifier, rowFocusRequester, previous, next)
            is ContinueHistory -> ContinueWatchingRow(section.items, onOpen, clickHandler, rowFocusRequester, previous, next)
        }
    }
}
