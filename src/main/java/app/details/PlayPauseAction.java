/*
 * Serves as a click handler on the player screen and works on shared Compose state: a holder for
 * the ExoPlayer, an int counter and a visibility flag. The constructor used sets kind. The two
 * constructors differ only in the order of the counter and visibility arguments, so swapping them
 * selects the other behaviour.
 */
package app.details;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 toggles playback; kind 1 drops the player reference and raises controlsVisible.
 */
public final class PlayPauseAction implements Function0 {
    public final int kind;

    public final MutableState player;
    public final MutableIntState counter;
    public final MutableState controlsVisible;

    public PlayPauseAction(MutableState player, MutableIntState counter, MutableState controlsVisible) {
        this.kind = 0;

        this.player = player;
        this.counter = counter;
        this.controlsVisible = controlsVisible;
    }

    public PlayPauseAction(MutableState player, MutableState controlsVisible, MutableIntState counter) {
        this.kind = 1;
        this.player = player;
        this.controlsVisible = controlsVisible;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ExoPlayer exoPlayer = (ExoPlayer) this.player.getValue();
                // With no player yet, playback is left alone, but the controls are still shown
                // below.
                if (exoPlayer != null) {
                    Player mediaPlayer = (Player) exoPlayer;
                    // isPlaying being false covers every non-playing state, and in that case
                    // playWhenReady is set to true.
                    if (mediaPlayer.isPlaying()) {
                        ExoPlayer impl = (ExoPlayer) mediaPlayer;
                        impl.setPlayWhenReady(false);
                    } else {
                        ExoPlayer impl = (ExoPlayer) mediaPlayer;
                        impl.setPlayWhenReady(true);
                    }
                }

                PlayerScreensKt.showControls(this.counter, this.controlsVisible);
                break;
            default:
                this.player.setValue(null);
                this.controlsVisible.setValue(Boolean.TRUE);
                // Raising the counter by one, for example from 4 to 5, gives its observers a new
                // value even when controlsVisible was already true.
                this.counter.setIntValue(this.counter.getIntValue() + 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
