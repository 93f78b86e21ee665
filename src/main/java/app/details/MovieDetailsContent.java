/*
 * Reruns ScreenContentKt.homeContent with stored home data, an announcement, two item lists and
 * three callbacks. The constructor captures these values, and invoke forwards them with the
 * Composer it receives and a fixed mask.
 */
package app.details;

import app.data.GlobalAnnouncement;
import app.data.HomeData;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MovieDetailsContent implements Function2 {
    public final HomeData home;
    public final GlobalAnnouncement announcement;
    public final Function0 onContentFocused;
    public final Function1 onOpen, onFocusedItem;
    public final List watchlistPreview, continueWatching;

    /**
     * The final int is dropped. The two lists arrive as continueWatching then watchlistPreview,
     * even though the fields are declared in the other order.
     */
    public MovieDetailsContent(HomeData home, GlobalAnnouncement announcement, List continueWatching, List watchlistPreview, Function1 onOpen, Function1 onFocusedItem, Function0 onContentFocused, int unused) {
        this.home = home;
        this.announcement = announcement;
        this.continueWatching = continueWatching;
        this.watchlistPreview = watchlistPreview;
        this.onOpen = onOpen;
        this.onFocusedItem = onFocusedItem;
        this.onContentFocused = onContentFocused;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A non-Composer first argument fails at this cast with ClassCastException.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The mask is always updateChangedFlags(1) whatever changedArg holds, and the getClass
        // call above only checks that changedArg is a non-null Integer.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // The continueWatching list goes in before watchlistPreview, the same as the constructor's order.
        ScreenContentKt.homeContent(home, announcement, continueWatching, watchlistPreview, onOpen, onFocusedItem, onContentFocused, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
