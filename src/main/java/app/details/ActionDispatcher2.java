/*
 * Defers a one-argument action by binding it to a Content event. Calling invoke with no arguments
 * then runs the action on that event and returns Unit.
 */
package app.details;

public final class ActionDispatcher2 implements kotlin.jvm.functions.Function0 {
    public final int branch;
    public final kotlin.jvm.functions.Function1 action;
    public final app.data.Content event;

    public ActionDispatcher2(kotlin.jvm.functions.Function1 action, app.data.Content event, int branch) {
        this.branch = branch;
        this.action = action;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        // Every case, including default, calls action with event exactly once, so any branch value
        // gives the same result.
        switch (branch) {
            case 0:
                this.action.invoke(this.event);
                break;
            case 1:
                this.action.invoke(this.event);
                break;
            case 2:
                this.action.invoke(this.event);
                break;
            default:
                this.action.invoke(this.event);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
