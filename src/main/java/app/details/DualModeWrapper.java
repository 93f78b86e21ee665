/*
 * Replays one of two composables from shared fields: the mode set by the constructor decides
 * whether invoke renders OptionRow with two strings or RailFooterItem with a rail entry and a
 * user. first and second are untyped Objects so both layouts fit; each constructor fixes mode
 * together with the matching runtime types, and invoke casts them back.
 */
package app.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DualModeWrapper implements Function2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Function0 onAction;
    public final int flags;

    public DualModeWrapper(int flags, Function0 onAction, String first, String second, boolean flag) {
        super();
        // Mode 0 pairs with the String casts in invoke; any other mode takes the RailFooterItem
        // branch, where first must be a RailEntry and second a User.
        this.mode = 0;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.onAction = onAction;
        this.flags = flags;
    }

    public DualModeWrapper(RailEntry first, boolean flag, app.data.User second, Function0 onAction, int flags) {
        super();
        this.mode = 1;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0:
                PlayerScreensKt.OptionRow((String) this.first, (String) this.second, this.flag, this.onAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                UiComponents.RailFooterItem((RailEntry) this.first, this.flag, (app.data.User) this.second, this.onAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
