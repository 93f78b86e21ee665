package app.details;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Seeks the player, then records the position and refreshes track state even when no player is set
 * yet.
 */
public final class PlayerSeekAction implements Function0 {
    public final long positionMs;
    public final MutableState playerRef;
    public final MutableLongState flow;
    public final MutableIntState state;
    public final MutableState trackRef;

    public PlayerSeekAction(long positionMs, MutableState playerRef, MutableState trackRef, MutableIntState state, MutableLongState flow) {
        this.positionMs = positionMs;
        this.playerRef = playerRef;
        this.flow = flow;
        this.state = state;
        this.trackRef = trackRef;
    }

    @Override
    public final Object invoke() {
        ExoPlayer player = (ExoPlayer) this.playerRef.getValue();
        long positionMs = this.positionMs;
        // With no player yet, only the seek position and track state update.
        if (player != null) {
            player.seekTo(positionMs);
        }
        PlayerScreensKt.setPosition(this.flow, positionMs);
        PlayerScreensKt.showControls(this.state, this.trackRef);
        return Unit.INSTANCE;
    }
}
