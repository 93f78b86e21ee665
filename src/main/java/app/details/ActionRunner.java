package app.details;

/**
 * Like ActionDispatcher2, every branch value calls action with event, so branch has no effect on
 * the result.
 */
public final class ActionRunner implements d4.a_2 {
    public final int branch;
    public final d4.c_2 action;
    public final app.data.Content event;

    public ActionRunner(d4.c_2 action, app.data.Content event, int branch) {
        this.branch = branch;
        this.action = action;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                this.action.invoke(this.event);
                return P3.F_2.a;
            case 1:
                this.action.invoke(this.event);
                return P3.F_2.a;
            case 2:
                this.action.invoke(this.event);
                return P3.F_2.a;
            default:
                this.action.invoke(this.event);
                return P3.F_2.a;
        }
    }
}
