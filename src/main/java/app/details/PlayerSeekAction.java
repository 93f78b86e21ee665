package app.details;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Seeks the player, then records the position and refreshes track state even when no player is set
 * yet.
 */
public final class PlayerSeekAction implements d4.a_2 {
    public final long positionMs;
    public final Q.X_2 playerRef;
    public final Q.e0_2 flow;
    public final Q.d0_2 state;
    public final Q.X_2 trackRef;

    public PlayerSeekAction(long positionMs, Q.X_2 playerRef, Q.X_2 trackRef, Q.d0_2 state, Q.e0_2 flow) {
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
            ((B.L_2) player).x(5, positionMs);
        }
        PlayerScreensKt.setSeekPosition(this.flow, positionMs);
        PlayerScreensKt.updateTrackState(this.state, this.trackRef);
        return P3.F_2.a;
    }
}
