package app.update;

import android.app.Activity;
import androidx.compose.runtime.MutableState;
import app.data.ReleaseInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The update screen's error button: a release that must be installed closes the app, otherwise
 * the app goes on without the update. The kind numbered this body in the class that the release
 * build shared among such actions.
 */
public final class UpdateErrorAction implements Function0 {
    public final ReleaseInfo release;
    public final Activity activity;
    public final MutableState dismissed;

    public UpdateErrorAction(ReleaseInfo release, Activity activity, MutableState dismissed, int kind) {
        this.release = release;
        this.activity = activity;
        this.dismissed = dismissed;
    }

    @Override
    public final Object invoke() {
        // A null release counts as not forced, so the screen is dismissed. finish closes only this
        // activity.
        if (this.release != null && this.release.force) {
            this.activity.finish();
        } else {
            // Sets the same dismissed flag the check uses when there is no newer release.
            this.dismissed.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
