package app.details;

import java.util.List;

/**
 * Holds untyped fields because two layouts share them: kinds 0 and 1 render TitledItemList, while
 * kind 2 renders the text field from the first constructor.
 */
public final class TextFieldWrapper implements d4.e_2 {
    public final int kind;
    public final Object label;
    public final Object items;
    public final Object onSelect;
    public final d4.c_2 content;
    public final boolean enabled;
    public final h0.o_2 modifier;
    public final Object icon;
    public final Object onAction;
    public final Object onDone;

    /**
     * This constructor fixes kind to 2, matching the casts in the default branch of invoke.
     */
    public TextFieldWrapper(h0.o_2 modifier, z.r_2 label, x.F_2 items, x.d_2 onSelect, h0.f_2 icon, t.k_2 onAction, boolean enabled, r.t_2 onDone, d4.c_2 content, int changed) {
        this.kind = 2;
        this.modifier = modifier;
        this.label = label;
        this.items = items;
        this.onSelect = onSelect;
        this.icon = icon;
        this.onAction = onAction;
        this.enabled = enabled;
        this.onDone = onDone;
        this.content = content;
    }

    /**
     * kind must be 0 or 1 here; any other value would send these list-typed fields into the kind 2
     * casts and fail at runtime.
     */
    public TextFieldWrapper(String label, List items, d4.c_2 content, d4.c_2 onSelect, boolean enabled, h0.o_2 modifier, m0.u icon, d4.a_2 onAction, d4.a_2 onDone, int changed, int kind) {
        this.kind = kind;
        this.label = label;
        this.items = items;
        this.content = content;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.modifier = modifier;
        this.icon = icon;
        this.onAction = onAction;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                UiComponents.TitledItemList((String) this.label, (List) this.items, this.content, (d4.c_2) this.onSelect, this.enabled, this.modifier, (m0.u) this.icon, (d4.a_2) this.onAction, (d4.a_2) this.onDone, (Q.F_2) composer, Q.p_2.C(1));
                break;
            case 1:
                UiComponents.TitledItemList((String) this.label, (List) this.items, this.content, (d4.c_2) this.onSelect, this.enabled, this.modifier, (m0.u) this.icon, (d4.a_2) this.onAction, (d4.a_2) this.onDone, (Q.F_2) composer, Q.p_2.C(1));
                break;
            default:
                // The changed value is a fixed constant, not derived from any stored flags.
                o1.n_2.b(this.modifier, (z.r_2) this.label, (x.F_2) this.items, (x.d_2) this.onSelect, (h0.f_2) this.icon, (t.k_2) this.onAction, this.enabled, (r.t_2) this.onDone, this.content, (Q.F_2) composer, Q.p_2.C(24961));
                break;
        }
        return P3.F_2.a;
    }
}
