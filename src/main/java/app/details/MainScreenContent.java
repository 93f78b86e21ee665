package app.details;

import app.data.PlayerData;
import app.data.Quality;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * Holds every argument of PlayerSidePanel so the tab can be composed again later with the same values.
 */
public final class MainScreenContent implements Function2 {


    public final PlayerPanel host;

    public final PlayerData track;
    public final Quality config;
    public final List items;
    public final PlayerSubtitle menuState;
    public final boolean enabled;
    public final Function0 onBack;
    public final Function1 onSelect;
    public final Function1 onPlay;
    public final Function1 onPause;
    public final Function2 content;

    public final int flags;

    public MainScreenContent(PlayerPanel menuHost, PlayerData playerData, Quality quality, List list, PlayerSubtitle playerSubtitle, boolean z, Function0 action, Function1 smartAction, Function1 smartAction2, Function1 smartAction3, Function2 composableSingletonA,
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
        int q = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PlayerScreensKt.PlayerSidePanel(this.host, this.track, this.config, this.items, this.menuState, this.enabled, this.onBack, this.onSelect, this.onPlay, this.onPause, this.content, p, q, 0);
        return Unit.INSTANCE;
    }
}
