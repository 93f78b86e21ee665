/*
 * Captures the arguments of one IconLabelButton call (icon, label, click handler, modifier and
 * three boolean states) so the composition runtime can replay it by invoking the wrapper with a
 * Composer.
 */
package app.details;

/**
 * Recomposition entry for IconLabelButton; bit 1 is set on flags to force a redraw, and defaultFlags is
 * passed through unchanged.
 */
public final class ToggleRowWrapper implements kotlin.jvm.functions.Function2 {
    public final int icon;
    public final String label;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final boolean selected;
    public final boolean accent;
    public final int flags;
    public final int defaultFlags;

    public ToggleRowWrapper(int icon, String label, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, boolean selected, boolean accent, int flags, int defaultFlags) {
        super();
        this.icon = icon;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.accent = accent;
        this.flags = flags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed value passed to invoke is not used; the stored flags are ORed with 1, so a
        // stored 4 becomes 5 before updateChangedFlags, while an odd value stays the same.
        PlayerScreensKt.IconLabelButton(this.icon, this.label, this.onClick, this.modifier, this.enabled, this.selected, this.accent, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
