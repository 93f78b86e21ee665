package app.details;

/**
 * Recomposition entry for MovieItemRow; weight may be null, and changed is discarded, so the call
 * always passes 1 regardless of what was given.
 */
public final class SliderRowWrapper implements d4.e_2 {
    public final app.data.Content event;
    public final d4.a_2 onDismiss;
    public final h0.o_2 modifier;
    public final Float weight;
    public final d4.c_2 content;
    public final m0.u label;
    public final d4.a_2 onConfirm;
    public final d4.a_2 onCancel;
    public final int flags;

    public SliderRowWrapper(app.data.Content event, d4.a_2 onDismiss, h0.o_2 modifier, Float weight, d4.c_2 content, m0.u label, d4.a_2 onConfirm, d4.a_2 onCancel, int changed, int flags) {
        this.event = event;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.weight = weight;
        this.content = content;
        this.label = label;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComponents.MovieItemRow(this.event, this.onDismiss, this.modifier, this.weight, this.content, this.label, this.onConfirm, this.onCancel, (Q.F_2) composer, Q.p_2.C(1), this.flags);
        return P3.F_2.a;
    }
}
