package app.details;

import app.data.GlobalAnnouncement;
import app.data.HomeData;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for homeContent; the last constructor argument is dropped and never stored.
 */
public final class MovieDetailsContent implements Function2 {
    public final HomeData track;
    public final GlobalAnnouncement screenState;
    public final Function0 onDone;
    public final Function1 onBack, onRetry;
    public final List extras, entries;

    public MovieDetailsContent(HomeData track, GlobalAnnouncement state, List entries, List extras, Function1 onBack, Function1 onRetry, Function0 onDone, int unused) {
        this.track = track;
        this.screenState = state;
        this.entries = entries;
        this.extras = extras;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Always passes the value made from 1, whatever mask the caller built, since no changed
        // flags are kept.
        int d = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // The entries list goes in before extras, the reverse of the constructor's order.
        ScreenContentKt.homeContent(track, screenState, entries, extras, onBack, onRetry, onDone, composer, d);
        return Unit.INSTANCE;
    }
}
