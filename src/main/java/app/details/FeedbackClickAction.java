package app.details;

import core.Unit;
import functions.Action;
import functions.SuspendFunction1;

/**
 * One click handler for three feedback buttons: kind 0 sends false, 1 sends "like" and any other
 * value "dislike".
 */
public final class FeedbackClickAction implements Action {
    public final int kind;

    public final SuspendFunction1 onAction;

    public FeedbackClickAction(SuspendFunction1 smartAction, int i) {
        this.kind = i;
        this.onAction = smartAction;
    }

    @Override
    public final Object invoke() {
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
        return Unit.INSTANCE;
    }
}
