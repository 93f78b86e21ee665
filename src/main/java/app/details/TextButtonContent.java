package app.details;

import core.Unit;
import functions.Action;
import functions.SuspendFunction2;
import runtime.ComposeUtils;
import runtime.Composer;
import ui.Modifier;

/**
 * Holds every argument of ActionButton so the button can be composed again later with the same
 * values.
 */
public final class TextButtonContent implements SuspendFunction2 {
    public final String label;
    public final int icon;
    public final Action onClick;
    public final Modifier style;
    public final boolean selected;
    public final boolean enabled;
    public final Action onLongClick;
    public final Action onHover;
    public final int flags;
    public final int extraFlags;

    public TextButtonContent(String str, int i, Action action, Modifier modifier, boolean z, boolean z2, Action action2, Action action3, int i2, int i3) {
        this.label = str;
        this.icon = i;
        this.onClick = action;
        this.style = modifier;
        this.selected = z;
        this.enabled = z2;
        this.onLongClick = action2;
        this.onHover = action3;
        this.flags = i2;
        this.extraFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer P = (Composer) obj;
        ((Number) obj2).intValue();

        // Bit 0 is set to force recomposition; extraFlags passes through unchanged.
        int q = ComposeUtils.updateChangedFlags(this.flags | 1);
        UiComponents.ActionButton(this.label, this.icon, this.onClick, this.style, this.selected, this.enabled, this.onLongClick, this.onHover, P, q, this.extraFlags);

        return Unit.INSTANCE;
    }
}
