package app.details;

import app.data.PlayerData;
import app.data.Quality;
import core.Unit;
import functions.Action;
import functions.SuspendFunction1;
import functions.SuspendFunction2;
import java.util.List;
import runtime.ComposeUtils;
import runtime.Composer;

/**
 * Holds every argument of TabContent so the tab can be composed again later with the same values.
 */
public final class MainScreenContent implements SuspendFunction2 {


    public final MenuHost host;

    public final PlayerData track;
    public final Quality config;
    public final List items;
    public final PlayerSubtitle menuState;
    public final boolean enabled;
    public final Action onBack;
    public final SuspendFunction1 onSelect;
    public final SuspendFunction1 onPlay;
    public final SuspendFunction1 onPause;
    public final SuspendFunction2 content;

    public final int flags;

    public MainScreenContent(MenuHost menuHost, PlayerData playerData, Quality quality, List list, PlayerSubtitle playerSubtitle, boolean z, Action action, SuspendFunction1 smartAction, SuspendFunction1 smartAction2, SuspendFunction1 smartAction3, SuspendFunction2 composableSingletonA,
            int i) {

        this.host = menuHost;
        this.track = playerData;
        this.config = quality;
        this.items = list;
        this.menuState = playerSubtitle;
        this.enabled = z;
        this.onBack = action;
        this.onSelect = smartAction;
        this.onPlay = smartAction2;
        this.onPause = smartAction3;
        this.content = composableSingletonA;
        this.flags = i;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {

        Composer p = (Composer) obj;
        ((Number) obj2).intValue();

        // Setting bit 0 forces recomposition while keeping the caller's other flag bits.
        int q = ComposeUtils.updateChangedFlags(this.flags | 1);
        PlayerScreensKt.TabContent(this.host, this.track, this.config, this.items, this.menuState, this.enabled, this.onBack, this.onSelect, this.onPlay, this.onPause, this.content, p, q);
        return Unit.INSTANCE;
    }
}
