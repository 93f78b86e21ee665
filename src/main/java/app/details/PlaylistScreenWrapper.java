/*
 * Reruns ScreenContentKt.listingScreen with a stored title, item list, paging flags and three
 * callbacks. invoke forwards them with the Composer it receives and the stored changed mask.
 */
package app.details;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for listingScreen, keeping every argument so the screen can be redrawn alone.
 */
public final class PlaylistScreenWrapper implements Function2 {
    public final boolean hasMore, loadingMore;
    public final Function0 onContentFocused, onLoadMore;
    public final Function1 onOpen;
    public final List items;
    public final String title;
    /**
     * changed is the caller's mask. Unlike the fixed 1 used by some restart wrappers, it is kept
     * and reused.
     */
    public final int changed;

    /**
     * Every listingScreen argument is captured here so the screen can be redrawn without its
     * caller.
     */
    public PlaylistScreenWrapper(String title, List items, boolean hasMore, boolean loadingMore, Function0 onLoadMore, Function1 onOpen, Function0 onContentFocused, int changed) {
        this.title = title;
        this.items = items;
        this.hasMore = hasMore;
        this.loadingMore = loadingMore;
        this.onLoadMore = onLoadMore;
        this.onOpen = onOpen;
        this.onContentFocused = onContentFocused;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is forced on, so a stored mask of 0 becomes 1 and 6 becomes 7.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Argument order must match listingScreen exactly, with onLoadMore before onOpen and
        // onContentFocused.
        ScreenContentKt.listingScreen(title, items, hasMore, loadingMore, onLoadMore, onOpen, onContentFocused, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
