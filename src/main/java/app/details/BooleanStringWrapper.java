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
        Q.F_2 composer = (Q.F_2) composerArg; changedArg.getClass();
        int d = Q.p_2.C(1);
        ScreenContentKt.loginScreen(flag, text, onSubmit, onCancel, composer, d);
        return Unit.INSTANCE;
    }
}
