package app.details;

import core.Unit;
import coroutines.CoroutineScope;
import functions.Action;
import java.util.List;
import layout.PagerState;
import runtime.Counter;

/**
 * Moves the pager one page from offset: kind 0 goes forward, any other value back.
 */
public final class PageStepAction implements Action {
    public final int kind;

    public final int offset;
    public final List items;
    public final CoroutineScope controller;
    public final Counter counter;
    public final PagerState scope;
    public final List options;

    public PageStepAction(int i, List list, CoroutineScope coroutineScope, Counter counter, PagerState pagerState, List list2, int i2) {
        this.kind = i2;
        this.offset = i;
        this.items = list;
        this.controller = coroutineScope;
        this.counter = counter;
        this.scope = pagerState;
        this.options = list2;
    }

    @Override
    public final Object invoke() {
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
