/*
 * Reruns a two-button prompt with the two stored callbacks. The prompt is
 * ScreenContentKt.exitPrompt when index is 0 and ScreenContentKt.logoutPrompt for every other
 * index. The stored changed mask has bit 0 forced on before it is passed.
 */
package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Passes two callbacks to exitPrompt for index 0, or to logoutPrompt otherwise.
 */
public final class PairActionWrapper implements Function2 {
    public final Function0 onFirst, onSecond;
    /**
     * changed is the mask captured at construction, and index picks the prompt.
     */
    public final int changed, index;

    public PairActionWrapper(Function0 onFirst, Function0 onSecond, int changed, int index) {
        this.changed = changed;
        this.index = index;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (index) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg; changedArg.getClass();
                // Forcing bit 0 turns a stored mask of 4 into 5 and leaves 5 as 5.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The order is onFirst then onSecond for both prompts, so swapping the constructor
                // arguments swaps what the buttons do.
                ScreenContentKt.exitPrompt(onFirst, onSecond, composer, changedFlags);
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg; changedArg.getClass();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ScreenContentKt.logoutPrompt(onFirst, onSecond, composer2, changedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
