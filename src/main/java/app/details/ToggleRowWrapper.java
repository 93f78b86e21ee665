package app.details;

/**
 * Recomposition entry for IconLabelButton; bit 1 is set on flags to force a redraw, and flags2 is
 * passed through unchanged.
 */
public final class ToggleRowWrapper implements d4.e_2 {
    public final int kind;
    public final String text;
    public final d4.a_2 onClick;
    public final h0.o_2 modifier;
    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final int flags;
    public final int flags2;

    public ToggleRowWrapper(int kind, String text, d4.a_2 onClick, h0.o_2 modifier, boolean enabled, boolean selected, boolean visible, int flags, int flags2) {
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
        PlayerScreensKt.IconLabelButton(this.kind, this.text, this.onClick, this.modifier, this.enabled, this.selected, this.visible, (Q.F_2) composer, Q.p_2.C(this.flags | 1), this.flags2);
        return P3.F_2.a;
    }
}
