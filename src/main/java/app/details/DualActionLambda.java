/*
 * Defers a ContinueWatchingRow call so the row can be composed again later with the same items,
 * callbacks and focus requester. The constructor stores them, and invoke passes them, together
 * with the composer it receives, to UiComponents.ContinueWatchingRow. Both switch branches build
 * the same call, so kind only decides which branch runs.
 */
package app.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DualActionLambda implements Function2 {
    /**
     * Chooses the branch in invoke: 0 takes the first case and every other value takes the
     * default.
     */
    public final int kind;

    public final List items;
    public final Function1 onItem;
    public final Function1 onFocusedItem;
    public final FocusRequester focusRequester;
    public final Function0 onEnter;
    public final Function0 onExit;

    public DualActionLambda(List items, Function1 onItem, Function1 onFocusedItem, FocusRequester focusRequester, Function0 onEnter, Function0 onExit, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.onItem = onItem;
        this.onFocusedItem = onFocusedItem;
        this.focusRequester = focusRequester;
        this.onEnter = onEnter;
        this.onExit = onExit;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();

                // The changed mask is rebuilt with only the force bit set, so the caller's changed
                // value plays no part in it.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);

                UiComponents.ContinueWatchingRow(this.items, this.onItem, this.onFocusedItem, this.focusRequester, this.onEnter, this.onExit, composer, changedFlags);
                return Unit.INSTANCE;

            default:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();

                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);

                UiComponents.ContinueWatchingRow(this.items, this.onItem, this.onFocusedItem, this.focusRequester, this.onEnter, this.onExit, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
