/*
 * Restart lambda for showUpdateScreen: Compose calls it when that function's scope must recompose,
 * and it reruns the function with the stored activity. The two variant values take the same path.
 */
package app.update;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.app.Activity;

public final class UpdateScreenLambda implements Function2 {
    public final int variant;
    public final Activity activity;

    public UpdateScreenLambda(Activity activity, int changed, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        switch (variant) {
            case 0: {
                // Passes the fixed flag value through updateChangedFlags before handing it to the
                // composable.
                int flags = RecomposeScopeImplKt.updateChangedFlags(49);
                UpdateScreenKt.showUpdateScreen(this.activity, composer, flags);
                break;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(49);
                UpdateScreenKt.showUpdateScreen(this.activity, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
