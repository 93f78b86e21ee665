package app.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of ActionButton so the button can be composed again later with the same
 * values.
 */
public final class TextButtonContent implements Function2 {
    public final String label;
    public final int icon;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean primary;
    public final boolean compact;
    public final Function0 onFocus;
    public final Function0 onExit;
    public final int flags;
    public final int extraFlags;

    public TextButtonContent(String str, int i, Function0 action, Modifier modifier, boolean z, boolean z2, Function0 action2, Function0 action3, int i2, int i3) {
        this.label = str;
        this.icon = i;
        this.onClick = action;
        this.modifier = modifier;
        this.primary = z;
        this.compact = z2;
        this.onFocus = action2;
        this.onExit = action3;
        this.flags = i2;
        this.extraFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer P = (Composer) obj;
        ((Number) obj2).intValue();

        // Bit 0 is set to force recomposition; extraFlags passes through unchanged.
        int q = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        UiComponents.ActionButton(this.label, this.icon, this.onClick, this.modifier, this.primary, this.compact, this.onFocus, this.onExit, P, q, this.extraFlags);

        return Unit.INSTANCE;
    }
}
