/*
 * Cleanup for a Compose disposable effect. It copies the ExoPlayer's duration, position and
 * play-when-ready flag into the shared states and reports position and duration through
 * onPositionUpdate. It then detaches the listener and releases the player. All reads from the
 * player happen before removeListener and release. Finally it clears currentPlayerHolder, but only
 * if the holder still refers to this same player.
 */
package app.details;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function2;

/**
 * On dispose(), saves the final position, removes the listener and releases the player.
 */
public final class PlayerReleaser implements DisposableEffectResult {
    public final ExoPlayer player;
    public final Function2 onPositionUpdate;
    public final PlayerStateListener listener;
    public final MutableLongState positionState;
    public final MutableLongState durationState;
    public final MutableLongState currentState;
    public final MutableState playbackState;
    public final MutableState currentPlayerHolder;

    public PlayerReleaser(
        ExoPlayer player,
        Function2 onPositionUpdate,
        PlayerStateListener listener,
        MutableLongState positionState,
        MutableLongState durationState,
        MutableLongState currentState,
        MutableState playbackState,
        MutableState currentPlayerHolder
    ) {
        this.player = player;
        this.onPositionUpdate = onPositionUpdate;
        this.listener = listener;
        this.positionState = positionState;
        this.durationState = durationState;
        this.currentState = currentState;
        this.playbackState = playbackState;
        this.currentPlayerHolder = currentPlayerHolder;
    }

    @Override
    public final void dispose() {
        long duration = PlayerScreensKt.playerDuration(this.player);
        long position = this.player.getCurrentPosition();
        // A negative position is clamped to 0, so -5 becomes 0 before it is stored or reported.
        if (position < 0) {
            position = 0L;
        }
        PlayerScreensKt.setPosition(this.positionState, position);
        this.durationState.setLongValue(duration);
        this.currentState.setLongValue(position);
        // Stores whether the player was set to play when ready at the moment of disposal.
        this.playbackState.setValue(this.player.getPlayWhenReady());
        // The callback gets the clamped position and the duration from playerDuration.
        this.onPositionUpdate.invoke(Long.valueOf(position), Long.valueOf(duration));
        this.player.removeListener(this.listener);

        // Releases the player and its internal components.
        this.player.release();

        // The identity check leaves the holder unchanged if it refers to a different player, so
        // only this player's entry is cleared.
        if (this.currentPlayerHolder.getValue() == this.player) {
            this.currentPlayerHolder.setValue(null);
        }
    }
}
