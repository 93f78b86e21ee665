package app.details;

/**
 * Recomposition entry for ActionChip; setting bit 1 on the stored flags forces the callee to
 * redraw rather than skip.
 */
public final class ComposableBinder implements d4.e_2 {
    public final int index;
    public final String title;
    public final d4.a_2 onClick;
    public final h0.o_2 modifier;
    public final boolean enabled;
    public final int flags;
    public final int style;

    public ComposableBinder(int index, String title, d4.a_2 onClick, h0.o_2 modifier, boolean enabled, int flags, int style) {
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
        PlayerScreensKt.ActionChip(this.index, this.title, this.onClick, this.modifier, this.enabled, (Q.F_2) composer, Q.p_2.C(this.flags | 1), this.style);
        return P3.F_2.a;
    }
}
