/*
 * Binds a one-argument action to a Content event so it can be passed around as a no-argument
 * function; invoke applies the action to the event and returns Unit.
 */
package app.details;

public final class ActionRunner implements kotlin.jvm.functions.Function0 {
    public final int branch;
    public final kotlin.jvm.functions.Function1 action;
    public final app.data.Content event;

    public ActionRunner(kotlin.jvm.functions.Function1 action, app.data.Content event, int branch) {
        this.branch = branch;
        this.action = action;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        // Each case returns Unit straight after the single action call, so the branch value, in
        // range or not, never changes what runs.
        switch (branch) {
            case 0:
                this.action.invoke(this.event);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.action.invoke(this.event);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.action.invoke(this.event);
                return kotlin.Unit.INSTANCE;
            default:
                this.action.invoke(this.event);
                return kotlin.Unit.INSTANCE;
        }
    }
}
