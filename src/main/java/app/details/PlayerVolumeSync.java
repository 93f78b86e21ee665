/*
 * Suspend lambda that reads the player from playerState and, if one is present, rebuilds its track
 * selection parameters so that text tracks are enabled or disabled to match subtitlesEnabled.
 * Create makes a fresh copy bound to a new continuation, and invoke runs that copy's invokeSuspend
 * at once. The body has no suspension points, so it finishes in a single step. A null player makes
 * the run do nothing.
 */
package app.details;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;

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
    public final Continuation create(Object value, Continuation continuation) {
        return new PlayerVolumeSync(this.playerState, this.subtitlesEnabled, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlayerVolumeSync) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result is a failure, before the player is touched.
        ResultKt.throwOnFailure(result);
        ExoPlayer player = (ExoPlayer) this.playerState.getValue();
        if (player != null) {
            // The cast requires the player to be an ExoPlayer.
            ExoPlayer exoPlayer = (ExoPlayer) player;
            TrackSelectionParameters current = (TrackSelectionParameters) exoPlayer.getTrackSelectionParameters();
            // BuildUpon keeps every existing selection setting, so only the text track flag
            // changes.
            TrackSelectionParameters.Builder builder = current.buildUpon();
            // The flag is the inverse of subtitlesEnabled, so enabled passes false.
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !(Boolean) this.subtitlesEnabled.getValue());
            TrackSelectionParameters parameters = builder.build();
            exoPlayer.setTrackSelectionParameters(parameters);
        }

        return Unit.INSTANCE;
    }
}
