package app.details;

import androidx.media3.exoplayer.ExoPlayer;
import common.MediaPlayer;
import core.Unit;
import functions.Action;
import player.ExoPlayerImpl;
import runtime.Counter;
import runtime.StateFlowHolder;

/**
 * Kind 0 toggles playback; kind 1 drops the player reference and raises playing.
 */
public final class PlayPauseAction implements Action {
    public final int kind;

    public final StateFlowHolder player;
    public final Counter counter;
    public final StateFlowHolder playing;

    public PlayPauseAction(StateFlowHolder stateFlow, Counter counter, StateFlowHolder stateFlow2) {
        this.kind = 0;

        this.player = stateFlow;
        this.counter = counter;
        this.playing = stateFlow2;
    }

    public PlayPauseAction(StateFlowHolder stateFlow, StateFlowHolder stateFlow2, Counter counter) {
        this.kind = 1;
        this.player = stateFlow;
        this.playing = stateFlow2;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ExoPlayer player2 = (ExoPlayer) this.player.getValue();
                // With no player yet the toggle is skipped, but the counter is still bumped.
                if (player2 != null) {
                    MediaPlayer mediaPlayer = (MediaPlayer) player2;
                    if (mediaPlayer.isPlaying()) {
                        ExoPlayerImpl impl = (ExoPlayerImpl) mediaPlayer;
                        // The thread check runs before the player state is changed.
                        impl.checkThread();
                        impl.setPlayWhenReady(1, false);
                    } else {
                        ExoPlayerImpl impl = (ExoPlayerImpl) mediaPlayer;
                        impl.checkThread();
                        impl.setPlayWhenReady(1, true);
                    }
                }

                PlayerScreensKt.incrementCounter(this.counter, this.playing);
                break;
            default:
                this.player.setValue(null);
                this.playing.setValue(Boolean.TRUE);
                // Bumping the counter signals the reset to observers of it.
                this.counter.set(this.counter.get() + 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
