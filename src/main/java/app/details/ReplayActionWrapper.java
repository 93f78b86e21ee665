package app.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.data.PlayerData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for PlayerScreen; the three kinds all make the same call.
 */
public final class ReplayActionWrapper implements Function2 {
    public final PlayerData source;
    public final long timeout;
    public final Function2 onSuccess, onFailure;
    public final Function0 onStart;
    public final int kind;

    /**
     * The unused int is dropped, and menuVisibilityKey is stored as timeout and passed on
     * unchanged.
     */
    public ReplayActionWrapper(PlayerData state, long menuVisibilityKey, Function0 onStart, Function2 onCompleted, Function2 onDismiss, int unused, int kind) {
        this.kind = kind;
        this.source = state;
        this.timeout = menuVisibilityKey;
        this.onStart = onStart;
        // onCompleted is passed through as onSuccess and onDismiss as onFailure, so their order in
        // the call matters.
        this.onSuccess = onCompleted;
        this.onFailure = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind only chooses a branch; 0, 1 and others all behave the same.
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg; changedArg.getClass();
                int d = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerScreensKt.PlayerScreen(source, timeout, onStart, onSuccess, onFailure, composer, d);
                break;
            case 1:
                Composer composer0 = (Composer) composerArg; changedArg.getClass();
                int d0 = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerScreensKt.PlayerScreen(source, timeout, onStart, onSuccess, onFailure, composer0, d0);
                break;
            default:
                Composer composer2 = (Composer) composerArg; changedArg.getClass();
                int d2 = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerScreensKt.PlayerScreen(source, timeout, onStart, onSuccess, onFailure, composer2, d2);
                break;
        }
        return Unit.INSTANCE;
    }

}
