/*
 * Turns a one-argument callback into a no-argument click handler by fixing its argument from kind:
 * 0 sends Boolean.FALSE, 1 sends the string "like", and any other value sends "dislike".
 */
package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FeedbackClickAction implements Function0<Unit> {
    public final int kind;

    public final Function1 onAction;

    public FeedbackClickAction(Function1 onAction, int kind) {
        this.kind = kind;
        this.onAction = onAction;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                this.onAction.invoke(Boolean.FALSE);
                break;
            case 1:
                this.onAction.invoke("like");
                break;
            default:
                this.onAction.invoke("dislike");
                break;
        }
        // Whatever the callback returns is discarded.
        return Unit.INSTANCE;
    }
}
