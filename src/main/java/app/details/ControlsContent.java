package app.details;

import app.data.Season;
import core.Unit;
import functions.Action;
import functions.SuspendFunction2;
import runtime.ComposeUtils;
import runtime.Composer;

/**
 * Holds the arguments of SeasonTab so the tab can be composed again later.
 */
public final class ControlsContent implements SuspendFunction2 {
    public final Season state;
    public final boolean visible;
    public final Action onDismiss;

    /**
     * The trailing int is not stored; recomposition always uses flag 1.
     */
    public ControlsContent(Season seasonInfo, boolean z, Action action, int i) {
        this.state = seasonInfo;
        this.visible = z;
        this.onDismiss = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer P = (Composer) obj;
        ((Number) obj2).intValue();

        int q = ComposeUtils.updateChangedFlags(1);
        PlayerScreensKt.SeasonTab(this.state, this.visible, this.onDismiss, P, q);

        return Unit.INSTANCE;
    }
}
