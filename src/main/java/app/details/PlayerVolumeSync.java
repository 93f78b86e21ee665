package app.details;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that copies the current muted state into the player's parameters.
 */
public final class PlayerVolumeSync extends SuspendLambda implements Function2 {
    public final Q.X_2 playerState;
    public final Q.X_2 isMuted;

    public PlayerVolumeSync(Q.X_2 playerState, Q.X_2 isMuted, Continuation continuation) {
        super(2, continuation);
        this.playerState = playerState;
        this.isMuted = isMuted;
    }

    @Override
    public final Continuation create(Object any, Continuation o) {
        return new PlayerVolumeSync(this.playerState, this.isMuted, o);
    }

    @Override
    public final Object invoke(Object column, Object r2) {
        return ((PlayerVolumeSync) create((CoroutineScope) column, (Continuation) r2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object home) {
        a.a_2.N(home);
        P3.p_2 register2 = PlayerScreensKt.defaultState;
        ExoPlayer player = (ExoPlayer) this.playerState.getValue();
        // Does nothing while no player is held.
        if (player != null) {
            // The cast requires the ExoPlayer to be a U1.B_2.
            U1.B_2 builder = (U1.B_2) player;
            d2.j_2 current = (d2.j_2) builder.X();
            d2.i_2 column2 = new d2.i_2(current);
            // The flag is the inverse of isMuted, so muted passes false.
            column2.i(3, !(Boolean) this.isMuted.getValue());
            d2.j_2 parameters = column2.a();
            builder.j0(parameters);
        }

        return Unit.INSTANCE;
    }
}
