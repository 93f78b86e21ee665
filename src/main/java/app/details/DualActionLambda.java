package app.details;

import core.Unit;
import effect.Runnable;
import functions.Action;
import functions.SuspendFunction1;
import functions.SuspendFunction2;
import java.util.List;
import runtime.ComposeUtils;
import runtime.Composer;

/**
 * Both kinds run the same call; the kind only keeps the two uses as separate instances.
 */
public final class DualActionLambda implements SuspendFunction2 {
    public final int kind;

    public final List items;
    public final SuspendFunction1 onPrevious;
    public final SuspendFunction1 onNext;
    public final Runnable controller;
    public final Action onCancel;
    public final Action onConfirm;

    public DualActionLambda(List list, SuspendFunction1 smartAction, SuspendFunction1 smartAction2, Runnable pairProvider, Action action, Action action2, int i, int i2) {
        this.kind = i2;
        this.items = list;
        this.onPrevious = smartAction;
        this.onNext = smartAction2;
        this.controller = pairProvider;
        this.onCancel = action;
        this.onConfirm = action2;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer invoke = (Composer) obj;
                ((Number) obj2).intValue();

                // Passing 1 forces the callee to recompose instead of skipping it on unchanged
                // arguments.
                int changedFlags = ComposeUtils.updateChangedFlags(1);

                UiComponents.ItemList(this.items, this.onPrevious, this.onNext, this.controller, this.onCancel, this.onConfirm, invoke, changedFlags);
                return Unit.INSTANCE;

            default:
                Composer invoke3 = (Composer) obj;
                ((Number) obj2).intValue();

                int changedFlags2 = ComposeUtils.updateChangedFlags(1);

                UiComponents.ItemList(this.items, this.onPrevious, this.onNext, this.controller, this.onCancel, this.onConfirm, invoke3, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
