package app.details;

import app.data.Content;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws one item either as focusedContentSummary (index 0) or as heroBackdrop (any other index).
 * The changed constructor argument is discarded.
 */
public final class DialogStateWrapper implements Function2 {
    public final Content item;
    public final int index;

    public DialogStateWrapper(Content item, int changed, int index) {
        this.index = index;
        this.item = item;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (index) {
            case 0:
                // Fails fast if changedArg is null, though its value is not used.
                Q.F_2 composer = (Q.F_2) composerArg; changedArg.getClass();
                int d = Q.p_2.C(1);
                ScreenContentKt.focusedContentSummary(item, composer, d);
                break;
            default:
                Q.F_2 composer2 = (Q.F_2) composerArg; changedArg.getClass();
                int d2 = Q.p_2.C(1);
                ScreenContentKt.heroBackdrop(item, composer2, d2);
                break;
        }
        return Unit.INSTANCE;
    }
}
