package app.details;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

import kotlin.jvm.functions.Function2;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * On a(), saves the final position, removes the listener and releases the player.
 */
public final class PlayerReleaser implements Q.x_2 {
    public final U1.B_2 player;
    public final Function2 onPositionUpdate;
    public final PlayerListener listener;
    public final Q.e0_2 positionState;
    public final Q.e0_2 durationState;
    public final Q.e0_2 currentState;
    public final Q.X_2 playbackState;
    public final Q.X_2 currentPlayerHolder;

    public PlayerReleaser(
        U1.B_2 player,
        Function2 onPositionUpdate,
        PlayerListener listener,
        Q.e0_2 positionState,
        Q.e0_2 durationState,
        Q.e0_2 currentState,
        Q.X_2 playbackState,
        Q.X_2 currentPlayerHolder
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
    public final void a() {
        long duration = PlayerScreensKt.durationOrZero(this.player);
        long position = this.player.N();
        // A negative position is stored and reported as 0.
        if (position < 0) {
            position = 0L;
        }
        PlayerScreensKt.setPosition(this.positionState, position);
        this.durationState.i(duration);
        this.currentState.i(position);
        this.playbackState.setValue(this.player.T());
        // The callback gets the clamped position and the duration from durationOrZero.
        this.onPositionUpdate.invoke(Long.valueOf(position), Long.valueOf(duration));
        this.player.e0(this.listener);

        // Releases the player and its internal components.
        U1.B_2 impl = this.player;
        StringBuilder builder = new StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(impl)))
                .append(" [AndroidXMedia3/1.10.0] [").append(Q1.G_2.a).append("] [");
        HashSet modules = N1.G_2.a;
        String registered;
        // Read under the class lock because other threads may write this value.
        synchronized (N1.G_2.class) {
            registered = N1.G_2.b;
        }
        Q1.a_2.j("ExoPlayerImpl", builder.append(registered).append("]").toString());
        impl.q0();
        impl.G.f();
        impl.H.c(false);
        impl.I.c(false);
        S2.i_2 deviceIdTracker = impl.M;
        // Context.unregisterDeviceIdChangeListener exists only from API 34.
        if (deviceIdTracker != null && Build.VERSION.SDK_INT >= 34) {
            // The context is weakly held and may already be collected, in which case nothing is
            // unregistered.
            Context context = (Context) ((WeakReference) deviceIdTracker.j).get();
            if (context != null) {
                context.unregisterDeviceIdChangeListener((U1.z_2) deviceIdTracker.k);
            }
        }
        H0.e0_2 releaseHelper = impl.L;
        ((Q1.D_2) releaseHelper.g).a.removeCallbacksAndMessages(null);
        ((U1.B_2) releaseHelper.b).e0((Q1.v_2) releaseHelper.c);
        U1.H_2 internalPlayer = impl.t;
        boolean released;
        // The release message is sent only once, and only while the playback thread is alive.
        // Otherwise the player counts as released.
        if (!internalPlayer.R && internalPlayer.r.getThread().isAlive()) {
            internalPlayer.R = true;
            Q1.f_2 condition = new Q1.f_2(internalPlayer.x);
            internalPlayer.p.a(7, condition).b();
            released = condition.c(internalPlayer.C);
        } else {
            released = true;
        }
        // An extra event is reported only when the wait above did not report success.
        if (!released) {
            impl.u_2.e(10, new B2.d_2(16));
        }
        impl.u_2.d();
        impl.r.a.removeCallbacksAndMessages(null);
        e2.e_2 registry = impl.C;
        V1.d_2 session = impl.A;
        CopyOnWriteArrayList subscriptions = ((e2.h_2) registry).c.a;
        // A CopyOnWriteArrayList iterator walks a snapshot, so removing entries inside the loop
        // does not throw.
        for (e2.c_2 subscription : (CopyOnWriteArrayList<e2.c_2>) subscriptions) {
            if (subscription.b == session) {
                subscription.c = true;
                subscriptions.remove(subscription);
            }
        }
        U1.b0_2 playbackInfo = impl.w0;
        if (playbackInfo.p) {
            impl.w0 = playbackInfo.a();
        }
        U1.b0_2 idleInfo = U1.B_2.Z(impl.w0, 1);
        impl.w0 = idleInfo;
        U1.b0_2 resetInfo = idleInfo.c(idleInfo.b);
        impl.w0 = resetInfo;
        resetInfo.q = resetInfo.s;
        impl.w0.r = 0L;
        V1.d_2 releasedSession = impl.A;
        Q1.D_2 handler = releasedSession.h;
        handler.c(new E1.u(13, releasedSession));
        impl.f0();
        Surface surface = impl.d0;
        // The surface is nulled after release so it is never released twice.
        if (surface != null) {
            surface.release();
            impl.d0 = null;
        }
        impl.m0 = P1.c_2.c;
        impl.q0 = true;

        // The holder is cleared only if it still refers to this player, so a newer player stored
        // meanwhile is kept.
        if (this.currentPlayerHolder.getValue() == this.player) {
            this.currentPlayerHolder.setValue(null);
        }
    }
}
