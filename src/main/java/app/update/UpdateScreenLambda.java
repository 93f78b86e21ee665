package app.update;

import Q.F_2;
import Q.p_2;

import android.app.Activity;

public final class UpdateScreenLambda implements d4.e_2 {
    public final int variant;
    public final Activity $activity;

    public UpdateScreenLambda(Activity activity, int changed, int variant) {
        this.variant = variant;
        this.$activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        F_2 composer = (F_2) composerArg;
        switch (variant) {
            case 0: {
                int flags = p_2.C(49);
                UpdateScreenKt.showUpdateScreen(this.$activity, composer, flags);
                break;
            }
            default: {
                int flags = p_2.C(49);
                UpdateScreenKt.showUpdateScreen(this.$activity, composer, flags);
                break;
            }
        }
        return P3.F_2.a;
    }
}
