package app.details;

/**
 * Recomposition entry for RoundIconButton; setting bit 1 on the stored flags forces the callee to
 * redraw rather than skip.
 */
public final class ComposableBinder implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final String title;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final int flags;
    public final int style;

    public ComposableBinder(int index, String title, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, int flags, int style) {
        this.index = index;
        this.title = title;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags = flags;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        PlayerScreensKt.RoundIconButton(this.index, this.title, this.onClick, this.modifier, this.enabled, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.style);
        return kotlin.Unit.INSTANCE;
    }
}
