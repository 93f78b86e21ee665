/*
 * Captures the full argument list of UiComponents.ActionButton so the button can be composed again
 * later. That list is the label, the icon id, the callbacks, the modifier, two style flags and
 * both flag words. invoke hands them back with the composer it receives.
 */
package app.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextButtonContent implements Function2 {
    public final String label;
    public final int icon;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean primary;
    public final boolean compact;
    public final Function0 onFocus;
    public final Function0 onExit;
    /**
     * Holds the changed bits from the original call; invoke adds the force bit, so 0 becomes 1.
     */
    public final int flags;
    /**
     * Passed to ActionButton untouched as its last argument, unlike flags, which gets the force
     * bit.
     */
    public final int extraFlags;

    public TextButtonContent(String label, int icon, Function0 onClick, Modifier modifier, boolean primary, boolean compact, Function0 onFocus, Function0 onExit, int flags, int extraFlags) {
        this.label = label;
        this.icon = icon;
        this.onClick = onClick;
        this.modifier = modifier;
        this.primary = primary;
        this.compact = compact;
        this.onFocus = onFocus;
        this.onExit = onExit;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        UiComponents.ActionButton(this.label, this.icon, this.onClick, this.modifier, this.primary, this.compact, this.onFocus, this.onExit, composer, changedFlags, this.extraFlags);

        return Unit.INSTANCE;
    }
}
