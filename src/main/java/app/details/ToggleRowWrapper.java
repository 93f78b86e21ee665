package app.details;

/**
 * Recomposition entry for IconLabelButton; bit 1 is set on flags to force a redraw, and flags2 is
 * passed through unchanged.
 */
public final class ToggleRowWrapper implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final int flags;
    public final int flags2;

    public ToggleRowWrapper(int kind, String text, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, boolean selected, boolean visible, int flags, int flags2) {
        super();
        this.kind = kind;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.visible = visible;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        PlayerScreensKt.IconLabelButton(this.kind, this.text, this.onClick, this.modifier, this.enabled, this.selected, this.visible, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.flags2);
        return kotlin.Unit.INSTANCE;
    }
}
