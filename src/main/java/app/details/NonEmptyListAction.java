/*
 * Scrolls a list back to its first page by handing items, a coroutine scope, an int state, a
 * LazyListState and an options list to ScreenContentKt.scrollToPage. It does this only when items
 * has at least one entry.
 */
package app.details;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Scrolls to the first page only when items is not empty. Both index branches are the same.
 */
public final class NonEmptyListAction implements Function0<Unit> {
    public final List items, options;
    public final LazyListState listState;
    public final MutableIntState navigator;
    public final CoroutineScope scope;
    public final int index;

    /**
     * All five references are only stored here and later forwarded unchanged to scrollToPage.
     */
    public NonEmptyListAction(List items, CoroutineScope scope, MutableIntState navigator, LazyListState listState, List options, int index) {
        this.index = index;
        this.items = items;
        this.scope = scope;
        this.navigator = navigator;
        this.listState = listState;
        this.options = options;
    }

    @Override
    public final Unit invoke() {
        // index only chooses between two branches with identical bodies.
        switch (index) {
            case 0:
                List itemList = items;
                // An empty list means nothing happens, so scrollToPage never sees zero items.
                if (!itemList.isEmpty()) {
                    // The final 0 is the target page. items and options are passed as separate
                    // lists.
                    ScreenContentKt.scrollToPage(itemList, scope, navigator, listState, options, 0);
                }
                break;
            default:
                List itemList2 = items;
                if (!itemList2.isEmpty()) {
                    ScreenContentKt.scrollToPage(itemList2, scope, navigator, listState, options, 0);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
