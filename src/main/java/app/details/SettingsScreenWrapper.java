package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Recomposition callback that re-enters textInputField with the captured arguments; the composer
 * supplies only the composer itself.
 */
public final class SettingsScreenWrapper implements Function2 {
    public final Function1 callback;
    public final String label, title;
    public final int flags, modifier;
    public final boolean enabled;

    public SettingsScreenWrapper(String title, Function1 callback, String label, boolean enabled, int flags, int modifier) {
        this.title = title;
        this.callback = callback;
        this.label = label;
        this.enabled = enabled;
        this.flags = flags;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Forces bit 0 on in the captured flags before calling back in; the runtime's own changed
        // argument is never used.
        int d = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ScreenContentKt.textInputField(title, callback, label, enabled, composer, d, modifier);
        return Unit.INSTANCE;
    }
}
