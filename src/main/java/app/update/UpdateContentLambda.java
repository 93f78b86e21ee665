package app.update;

import E.r0_2;

import F0.O_2;

import H0.A_2;

import app.data.ReleaseInfo;

import Q.F_2;
import Q.S0_2;
import Q.X_2;
import Q.d0_2;
import Q.k0_2;
import Q.p_2;

import W0.t_2;

import android.app.Activity;

import b0.j_2;

import h0.l_2;
import h0.o_2;

import java.io.File;

import o0.r_2;
import o0.x_2;

import r.y_2;

import x.N_2;
import x.k_2;
import x.q_2;
import x.s_2;

import app.details.ScreenContentKt;
import app.state.lazy.BoundAction;
import app.state.lazy.StateAction;

public final class UpdateContentLambda implements d4.e_2 {
    public final int variant;
    public final X_2 $updateInfo$delegate;
    public final Activity $activity;
    public final X_2 $updateStatus$delegate;
    public final d0_2 $progress;
    public final X_2 $errorMessage$delegate;
    public final X_2 $apkFile$delegate;
    public final ApkInstaller $updateContext;
    public final X_2 $dismissRequested$delegate;

    public UpdateContentLambda(X_2 mutableState, Activity activity, X_2 mutableState2, d0_2 mutableIntState, X_2 mutableState3, X_2 mutableState4, ApkInstaller apkInstaller, X_2 mutableState5, int i) {
        this.variant = i;
        this.$updateInfo$delegate = mutableState;
        this.$activity = activity;
        this.$updateStatus$delegate = mutableState2;
        this.$progress = mutableIntState;
        this.$errorMessage$delegate = mutableState3;
        this.$apkFile$delegate = mutableState4;
        this.$updateContext = apkInstaller;
        this.$dismissRequested$delegate = mutableState5;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                F_2 composer = (F_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.P(changed & 1, (changed & 3) != 2)) {
                    f4.a_2.c(null, null, ScreenContentKt.appTypography(composer),
                            j_2.d(1826677008, new UpdateContentLambda(this.$updateInfo$delegate, this.$activity, this.$updateStatus$delegate,
                                    this.$progress, this.$errorMessage$delegate, this.$apkFile$delegate, this.$updateContext,
                                    this.$dismissRequested$delegate, 1), composer),
                            composer, 3072);
                } else {
                    composer.S();
                }
                return P3.F_2.a;
            }
            default: {
                F_2 composer = (F_2) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldCompose = (changed & 3) != 2;
                int skipFlag = changed & 1;
                if (composer.P(skipFlag, shouldCompose)) {
                    S0_2 updateInfoState = this.$updateInfo$delegate;
                    ReleaseInfo releaseInfo = (ReleaseInfo) updateInfoState.getValue();
                    o_2 rootModifier = y_2.d(N_2.c, x_2.d(4278782221L), x_2.b);
                    O_2 rootPolicy = k_2.d(h0.b_2.m, false);
                    long keyHash = composer.T_3;
                    int rootKeyHash = (int) (keyHash ^ keyHash >>> 32);
                    k0_2 rootLocals = composer.l();
                    o_2 rootMaterialized = h0.a_2.c(composer, rootModifier);
                    A_2 nodeFactory = H0.f_2.b;
                    composer.a0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.k0();
                    }
                    H0.e_2 setMeasurePolicy = H0.f_2.e;
                    p_2.B(composer, setMeasurePolicy, rootPolicy);
                    H0.e_2 setLocals = H0.f_2.d;
                    p_2.B(composer, setLocals, rootLocals);
                    Integer rootKeyHashValue = rootKeyHash;
                    H0.e_2 setKeyHash = H0.f_2.f;
                    p_2.B(composer, setKeyHash, rootKeyHashValue);
                    H0.d_2 applyKeyHash = H0.f_2.g;
                    p_2.x(composer, applyKeyHash);
                    H0.e_2 setModifier = H0.f_2.c;
                    p_2.B(composer, setModifier, rootMaterialized);
                    l_2 modifier = l_2.b;
                    o_2 cardSize = N_2.j(modifier, 720);
                    long cardColor = x_2.d(4279703327L);
                    float cornerRadius = 28;
                    o_2 cardBackground = y_2.d(cardSize, cardColor, D.f_2.b(cornerRadius));
                    long textColor = r_2.c;
                    o_2 cardModifier = x.b_2.j(y_2.e(cardBackground, 1, r_2.b(textColor, 0.1F), D.f_2.b(cornerRadius)), 42);
                    h0.e_2 horizontalAlignment = h0.b_2.v;
                    s_2 columnPolicy = q_2.a(x.g_2.c, horizontalAlignment, composer, 54);
                    long columnHash = composer.T_3;
                    int columnKeyHash = (int) (columnHash ^ columnHash >>> 32);
                    k0_2 columnLocals = composer.l();
                    o_2 columnMaterialized = h0.a_2.c(composer, cardModifier);
                    composer.a0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.k0();
                    }
                    p_2.B(composer, setMeasurePolicy, columnPolicy);
                    p_2.B(composer, setLocals, columnLocals);
                    B.g_2.z(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
                    p_2.B(composer, setModifier, columnMaterialized);
                    y_2.a(E4.l_2.U(2131034239, composer, 0), null, N_2.g(modifier, 92), null, null, 0.0F, null, composer, 440, 120);
                    float mediumGap = 14;
                    x.b_2.d(composer, N_2.d(modifier, mediumGap));
                    d3.O_2.b("NimbusPlay", null, textColor, E4.l_2.J(36), t_2.s, 0L, null, 0L, 0, false, 0, 0, null, null,
                            composer, 200070, 0, 131026);
                    float largeGap = 18;
                    x.b_2.d(composer, N_2.d(modifier, largeGap));
                    d3.O_2.b((String) this.$updateStatus$delegate.getValue(), null, r_2.b(textColor, 0.72F), E4.l_2.J(20), null, 0L,
                            new d1.k_2(3), 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 130546);
                    if ((ReleaseInfo) updateInfoState.getValue() != null) {
                        composer.X(-127220311);
                        x.b_2.d(composer, N_2.d(modifier, largeGap));
                        d0_2 progress = this.$progress;
                        d3.O_2.b(progress.h() + "\u066a", null, x_2.d(4294460484L), E4.l_2.J(26), t_2.q, 0L, null, 0L, 0,
                                false, 0, 0, null, null, composer, 200064, 0, 131026);
                        o_2 trackWidth = N_2.c(modifier, 1.0F);
                        float barHeight = 8;
                        o_2 trackModifier = y_2.d(N_2.d(trackWidth, barHeight), r_2.b(textColor, 0.08F), D.f_2.b(barHeight));
                        O_2 trackPolicy = k_2.d(h0.b_2.i, false);
                        long trackHash = composer.T_3;
                        int trackKeyHash = (int) (trackHash ^ trackHash >>> 32);
                        k0_2 trackLocals = composer.l();
                        o_2 trackMaterialized = h0.a_2.c(composer, trackModifier);
                        composer.a0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.k0();
                        }
                        p_2.B(composer, setMeasurePolicy, trackPolicy);
                        p_2.B(composer, setLocals, trackLocals);
                        B.g_2.z(trackKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        p_2.B(composer, setModifier, trackMaterialized);
                        // Filled part of the bar, sized by the clamped percentage
                        k_2.a(y_2.d(N_2.d(N_2.c(modifier, a.a_2.r(progress.h(), 0, 100) / 100.0F), barHeight), x_2.d(4294460484L),
                                D.f_2.b(barHeight)), composer, 0);
                        composer.p(true);
                    } else {
                        composer.X(-132263050);
                    }
                    composer.p(false);
                    S0_2 errorState = this.$errorMessage$delegate;
                    String str = (String) errorState.getValue();
                    if (str == null) {
                        composer.X(-126440445);
                        composer.p(false);
                    } else {
                        composer.X(-126440444);
                        x.b_2.d(composer, N_2.d(modifier, 12));
                        d3.O_2.b(str, null, x_2.d(4294937483L), E4.l_2.J(17), null, 0L, new d1.k_2(3), 0L, 0,
                                false, 0, 0, null, null, composer, 3456, 0, 130546);
                        composer.p(false);
                    }
                    File apkFile = (File) this.$apkFile$delegate.getValue();
                    Q.c_2 empty = Q.j_2.a;
                    if (apkFile == null) {
                        composer.X(-126235287);
                    } else {
                        composer.X(-126235286);
                        x.b_2.d(composer, N_2.d(modifier, 24));
                        ApkInstaller apkInstaller = this.$updateContext;
                        boolean installChanged = composer.h(apkInstaller) | composer.h(apkFile);
                        Object installAction = composer.M();
                        if (installChanged || installAction == empty) {
                            installAction = new BoundAction(apkInstaller, 15, apkFile);
                            composer.h0(installAction);
                        }
                        a.a_2.a((d4.a_2) installAction, null, UpdateScreenKt.bodyLambda, composer, 0, 4094);
                    }
                    composer.p(false);
                    X_2 dismissRequested = this.$dismissRequested$delegate;
                    if (releaseInfo != null && !releaseInfo.forceUpdate) {
                        composer.X(-126015961);
                        x.b_2.d(composer, N_2.d(modifier, mediumGap));
                        Object dismissAction = composer.M();
                        if (dismissAction == empty) {
                            dismissAction = new StateAction(dismissRequested, 14);
                            composer.h0(dismissAction);
                        }
                        a.a_2.a((d4.a_2) dismissAction, null, UpdateScreenKt.buttonLambda, composer, 6, 4094);
                    } else {
                        composer.X(-132263050);
                    }
                    composer.p(false);
                    if ((String) errorState.getValue() != null) {
                        composer.X(-125830643);
                        x.b_2.d(composer, N_2.d(modifier, mediumGap));
                        boolean infoChanged = composer.f(releaseInfo);
                        Activity activity = this.$activity;
                        boolean errorActionChanged = infoChanged | composer.h(activity);
                        Object errorAction = composer.M();
                        if (errorActionChanged || errorAction == empty) {
                            errorAction = new C.f_2(releaseInfo, activity, dismissRequested, 2);
                            composer.h0(errorAction);
                        }
                        a.a_2.a((d4.a_2) errorAction, null, j_2.d(605969935, new r0_2(2, releaseInfo), composer), composer, 0, 4094);
                    } else {
                        composer.X(-132263050);
                    }
                    composer.p(false);
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.S();
                }
                return P3.F_2.a;
            }
        }
    }
}
