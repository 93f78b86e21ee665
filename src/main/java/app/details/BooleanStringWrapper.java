package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for loginScreen; the changed argument is ignored and the value made from 1 is
 * always passed.
 */
public final class BooleanStringWrapper implements Function2 {
    public final Function2 onSubmit;
    public final Function0 onCancel;
    public final boolean flag;
    public final String text;

    public BooleanStringWrapper(boolean flag, String text, Function2 onSubmit, Function0 onCancel, int changed) {
        this.flag = flag;
        this.text = text;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Throws if changedArg is null.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg; changedArg.getClass();
        int d = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        ScreenContentKt.LoginForm(flag, text, onSubmit, onCancel, composer, d);
        return Unit.INSTANCE;
    }
}
