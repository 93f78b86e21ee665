/*
 * Captures the arguments of one RoundIconButton call so the composition runtime can replay it
 * later; invoke receives the Composer and reissues the call with the stored icon, label, click
 * handler, modifier and size flag.
 */
package app.details;

/**
 * Recomposition entry for RoundIconButton; setting bit 1 on the stored flags forces the callee to
 * redraw rather than skip.
 */
public final class ComposableBinder implements kotlin.jvm.functions.Function2 {
    public final int icon;
    public final String label;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean large;
    public final int flags;
    public final int defaultFlags;

    public ComposableBinder(int icon, String label, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean large, int flags, int defaultFlags) {
        this.icon = icon;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.large = large;
        this.flags = flags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument given to invoke is ignored; the flags come from the stored value
        // with its lowest bit set, so a stored 6 becomes 7 before updateChangedFlags, and
        // defaultFlags passes through as captured.
        PlayerScreensKt.RoundIconButton(this.icon, this.label, this.onClick, this.modifier, this.large, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
