/*
 * Reruns one of two item renderers for a stored Content item. index 0 picks the info panel and any
 * other index picks the backdrop. Each renderer is fetched from AppScreenContentKt and invoked
 * with the item, the Composer and a fixed mask.
 */
package app.details;

import app.data.Content;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogStateWrapper implements Function2 {
    public final Content item;
    public final int index;

    /**
     * The changed argument is not kept. Only the item and the branch index are stored.
     */
    public DialogStateWrapper(Content item, int changed, int index) {
        this.index = index;
        this.item = item;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (index) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg; changedArg.getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // getItemInfoPanel returns the renderer object, which is then invoked with three
                // arguments. Each call takes the mask from updateChangedFlags(1).
                AppScreenContentKt.getItemInfoPanel().invoke(item, composer, changedFlags);
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg; changedArg.getClass();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // This branch covers every index other than 0, including negative values.
                AppScreenContentKt.getBackdropContent().invoke(item, composer2, changedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
