package app.details;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that copies the current subtitles setting into the player's parameters.
 */
public final class PlayerVolumeSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState playerState;
    public final MutableState subtitlesEnabled;

    public PlayerVolumeSync(MutableState playerState, MutableState subtitlesEnabled, Continuation continuation) {
        super(2, continuation);
        this.playerState = playerState;
        this.subtitlesEnabled = subtitlesEnabled;
    }

    @Override
    public final Continuation create(Object any, Continuation o) {
        return new PlayerVolumeSync(this.playerState, this.subtitlesEnabled, o);
    }

    @Override
    public final Object invoke(Object column, Object r2) {
        return ((PlayerVolumeSync) create((CoroutineScope) column, (Continuation) r2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object home) {
        ResultKt.throwOnFailure(home);
        Lazy register2 = PlayerScreensKt.subtitleHttpClient;
        ExoPlayer player = (ExoPlayer) this.playerState.getValue();
        // Does nothing while no player is held.
        if (player != null) {
            // The cast requires the player to be an ExoPlayer.
            ExoPlayer builder = (ExoPlayer) player;
            TrackSelectionParameters current = (TrackSelectionParameters) builder.getTrackSelectionParameters();
            TrackSelectionParameters.Builder column2 = current.buildUpon();
            // The flag is the inverse of subtitlesEnabled, so enabled passes false.
            column2.setTrackTypeDisabled(3, !(Boolean) this.subtitlesEnabled.getValue());
            TrackSelectionParameters parameters = column2.build();
            builder.setTrackSelectionParameters(parameters);
        }

        return Unit.INSTANCE;
    }
}
