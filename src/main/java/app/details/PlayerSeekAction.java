package app.details;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Seeks the player, then records the position and shows the controls even when no player is set
 * yet.
 */
public final class PlayerSeekAction implements Function0 {
    public final long positionMs;
    public final MutableState playerRef;
    public final MutableLongState positionState;
    public final MutableIntState counter;
    public final MutableState controlsVisible;

    public PlayerSeekAction(long positionMs, MutableState playerRef, MutableState controlsVisible, MutableIntState counter, MutableLongState positionState) {
        this.positionMs = positionMs;
        this.playerRef = playerRef;
        this.positionState = positionState;
        this.counter = counter;
        this.controlsVisible = controlsVisible;
    }

    @Override
    public final Object invoke() {
        ExoPlayer player = (ExoPlayer) this.playerRef.getValue();
        long positionMs = this.positionMs;
        // With no player yet, only the seek position and the controls update.
        if (player != null) {
            player.seekTo(positionMs);
        }
        PlayerScreensKt.setPosition(this.positionState, positionMs);
        PlayerScreensKt.showControls(this.counter, this.controlsVisible);
        return Unit.INSTANCE;
    }
}
