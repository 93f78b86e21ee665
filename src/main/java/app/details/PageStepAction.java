package app.details;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Moves the pager one page from offset: kind 0 goes forward, any other value back.
 */
public final class PageStepAction implements Function0<Unit> {
    public final int kind;

    public final int offset;
    public final List items;
    public final CoroutineScope controller;
    public final MutableIntState counter;
    public final LazyListState scope;
    public final List options;

    public PageStepAction(int i, List list, CoroutineScope coroutineScope, MutableIntState counter, LazyListState pagerState, List list2, int i2) {
        this.kind = i2;
        this.offset = i;
        this.items = list;
        this.controller = coroutineScope;
        this.counter = counter;
        this.scope = pagerState;
        this.options = list2;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // With offset 3 this asks for page 4; the bounds are left to scrollToPage.
                ScreenContentKt.scrollToPage(this.items, this.controller, this.counter, this.scope, this.options, this.offset + 1);
                return Unit.INSTANCE;
            default:
                ScreenContentKt.scrollToPage(this.items, this.controller, this.counter, this.scope, this.options, this.offset - 1);
                return Unit.INSTANCE;
        }
    }
}
