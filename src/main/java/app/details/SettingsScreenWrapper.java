/*
 * Reruns ScreenContentKt.textInputField with a stored value, change callback, label and enabled
 * flag. The stored changed mask gets bit 0 forced on, and a second int is passed through
 * untouched.
 */
package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SettingsScreenWrapper implements Function2 {
    public final Function1 onValueChange;
    public final String label, value;
    /**
     * flags is the changed mask. defaultFlags is passed as textInputField's last argument without
     * change.
     */
    public final int flags, defaultFlags;
    public final boolean enabled;

    public SettingsScreenWrapper(String value, Function1 onValueChange, String label, boolean enabled, int flags, int defaultFlags) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.label = label;
        this.enabled = enabled;
        this.flags = flags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only flags is altered, for example 2 becomes 3. defaultFlags is not.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ScreenContentKt.textInputField(value, onValueChange, label, enabled, composer, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
