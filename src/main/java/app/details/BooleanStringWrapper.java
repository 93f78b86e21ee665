/*
 * Wraps a call to ScreenContentKt.LoginForm so it can be rerun later with the same loading flag,
 * error text and two callbacks. The constructor captures them, and invoke forwards them with the
 * Composer it receives.
 */
package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for LoginForm; the changed argument is ignored and the value made from 1 is
 * always passed.
 */
public final class BooleanStringWrapper implements Function2 {
    public final Function2 onLogin;
    public final Function0 onClearError;
    public final boolean loading;
    public final String error;

    /**
     * The trailing changed parameter is accepted but not stored, so the constructor keeps only the
     * four values LoginForm needs.
     */
    public BooleanStringWrapper(boolean loading, String error, Function2 onLogin, Function0 onClearError, int changed) {
        this.loading = loading;
        this.error = error;
        this.onLogin = onLogin;
        this.onClearError = onClearError;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast fails with ClassCastException if the first argument is not a Composer, and
        // getClass throws if changedArg is null, both before LoginForm runs.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg; changedArg.getClass();
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments go in LoginForm's order: loading, error, onLogin, onClearError. This differs
        // from the field declaration order.
        ScreenContentKt.LoginForm(loading, error, onLogin, onClearError, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
