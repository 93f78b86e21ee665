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
    public final PlayerData data;
    public final long startPositionMs;
    public final Function2 onProgress, onEpisode;
    public final Function0 onBack;
    public final int kind;

    /**
     * The unused int is dropped, and startPositionMs is stored here and later passed on
     * unchanged.
     */
    public ReplayActionWrapper(PlayerData data, long startPositionMs, Function0 onBack, Function2 onProgress, Function2 onEpisode, int unused, int kind) {
        this.kind = kind;
        this.data = data;
        this.startPositionMs = startPositionMs;
        this.onBack = onBack;
        // onProgress and onEpisode share the Function2 type in this class, so their order in
        // the call matters.
        this.onProgress = onProgress;
        this.onEpisode = onEpisode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind only chooses a branch; 0, 1 and others all behave the same.
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg; changedArg.getClass();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerScreensKt.PlayerScreen(data, startPositionMs, onBack, onProgress, onEpisode, composer, changedFlags);
                break;
            case 1:
                Composer composer0 = (Composer) composerArg; changedArg.getClass();
                int changedFlags0 = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerScreensKt.PlayerScreen(data, startPositionMs, onBack, onProgress, onEpisode, composer0, changedFlags0);
                break;
            default:
                Composer composer2 = (Composer) composerArg; changedArg.getClass();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerScreensKt.PlayerScreen(data, startPositionMs, onBack, onProgress, onEpisode, composer2, changedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }

}
