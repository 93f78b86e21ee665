package app.details;

/**
 * Deferred call that forwards its stored arguments to openPlayer on the controller; from and to
 * may be null.
 */
public final class PlayerControlAction implements kotlin.jvm.functions.Function0 {
    public final PlayerViewModel controller;
    public final int index;
    public final Integer from;
    public final Integer to;
    public final boolean force;

    public PlayerControlAction(PlayerViewModel controller, int index, Integer from, Integer to, boolean force) {
        this.controller = controller;
        this.index = index;
        this.from = from;
        this.to = to;
        this.force = force;
    }

    @Override
    public final Object invoke() {
        this.controller.openPlayer(this.index, this.from, this.to, this.force);
        return kotlin.Unit.INSTANCE;
    }
}
