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
    public final boolean expanded, selected;
    public final Function0 onConfirm, onDismiss;
    public final Function1 onSelect;
    public final List items;
    public final String title;
    public final int changed;

    public PlaylistScreenWrapper(String title, List items, boolean expanded, boolean selected, Function0 onDismiss, Function1 onSelect, Function0 onConfirm, int changed) {
        this.title = title;
        this.items = items;
        this.expanded = expanded;
        this.selected = selected;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is always set on the captured changed mask; for example 4 becomes 5.
        int d = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Argument order must match listingScreen exactly, with onDismiss before onSelect and
        // onConfirm.
        ScreenContentKt.listingScreen(title, items, expanded, selected, onDismiss, onSelect, onConfirm, composer, d);
        return Unit.INSTANCE;
    }
}
