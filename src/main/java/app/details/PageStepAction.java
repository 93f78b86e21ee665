/*
 * Moves a paged list one page forward or back. invoke calls ScreenContentKt.scrollToPage with the
 * stored items, coroutine scope, int state, list state and options, plus a target page derived
 * from offset.
 */
package app.details;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class PageStepAction implements Function0<Unit> {
    public final int kind;

    /**
     * The page the action was built for. Kind 0 asks for offset + 1 and any other kind for offset
     * - 1, so offset 3 yields 4 or 2. Going back from offset 0 yields -1, which is not checked
     * here.
     */
    public final int offset;
    public final List items;
    public final CoroutineScope scope;
    public final MutableIntState navigator;
    public final LazyListState listState;
    public final List options;

    public PageStepAction(int offset, List items, CoroutineScope scope, MutableIntState navigator, LazyListState listState, List options, int kind) {
        this.kind = kind;
        this.offset = offset;
        this.items = items;
        this.scope = scope;
        this.navigator = navigator;
        this.listState = listState;
        this.options = options;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                ScreenContentKt.scrollToPage(this.items, this.scope, this.navigator, this.listState, this.options, this.offset + 1);
                return Unit.INSTANCE;
            default:
                ScreenContentKt.scrollToPage(this.items, this.scope, this.navigator, this.listState, this.options, this.offset - 1);
                return Unit.INSTANCE;
        }
    }
}
