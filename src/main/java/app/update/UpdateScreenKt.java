package app.update;

import I0.x0_2;

import Q.F_2;
import Q.X_2;
import Q.d0_2;
import Q.j_2;
import Q.p0_2;
import Q.p_2;

import android.app.Activity;

import e1.m_2;

public abstract class UpdateScreenKt {

    public static final b0.e_2 bodyLambda = new b0.e_2(-574161984, false, new app.details.AppScreenContent(12));
    public static final b0.e_2 buttonLambda = new b0.e_2(929978318, false, new app.details.AppScreenContent(13));

    public static final void showUpdateScreen(Activity activity, F_2 composer, int changed) {
        composer.Y(-717855964);
        int dirty = (composer.h(activity) ? 4 : 2) | changed;
        p0_2 scope;
        UpdateScreenLambda restart;
        if (composer.P(dirty & 1, (dirty & 0x13) != 18)) {
            Object dismissedValue = composer.M();
            Q.c_2 empty = j_2.a;
            if (dismissedValue == empty) {
                dismissedValue = p_2.u(Boolean.FALSE);
                composer.h0(dismissedValue);
            }
            X_2 dismissedState = (X_2) dismissedValue;
            Object updateInfoValue = composer.M();
            if (updateInfoValue == empty) {
                updateInfoValue = p_2.u(null);
                composer.h0(updateInfoValue);
            }
            X_2 updateInfoState = (X_2) updateInfoValue;
            Object statusValue = composer.M();
            if (statusValue == empty) {
                statusValue = p_2.u("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc\u2026");
                composer.h0(statusValue);
            }
            X_2 statusState = (X_2) statusValue;
            Object progressValue = composer.M();
            if (progressValue == empty) {
                progressValue = new d0_2(0);
                composer.h0(progressValue);
            }
            d0_2 progressState = (d0_2) progressValue;
            Object apkFileValue = composer.M();
            if (apkFileValue == empty) {
                apkFileValue = p_2.u(null);
                composer.h0(apkFileValue);
            }
            X_2 apkFileState = (X_2) apkFileValue;
            Object errorValue = composer.M();
            if (errorValue == empty) {
                errorValue = p_2.u(null);
                composer.h0(errorValue);
            }
            X_2 errorState = (X_2) errorValue;
            Object installerValue = composer.M();
            if (installerValue == empty) {
                installerValue = new ApkInstaller(activity);
                composer.h0(installerValue);
            }
            ApkInstaller installer = (ApkInstaller) installerValue;
            boolean installerChanged = composer.h(installer);
            Object effect = composer.M();
            if (installerChanged || effect == empty) {
                UpdateCheckCoroutine check = new UpdateCheckCoroutine(updateInfoState, statusState, installer, progressState,
                        apkFileState, errorState, dismissedState, null);
                composer.h0(check);
                effect = check;
            }
            p_2.f(composer, (d4.e_2) effect, P3.F_2.a);
            if ((Boolean) dismissedState.getValue()) {
                composer.X(-1003152234);
                Integer flags = 6;
                K3.a_2.a.invoke(composer, flags);
                composer.p(false);
                scope = composer.s();
                if (scope != null) {
                    restart = new UpdateScreenLambda(activity, changed, 0);
                    scope.d = restart;
                    return;
                }
                return;
            }
            composer.X(-1006818914);
            composer.p(false);
            // Right-to-left layout for the screen content
            p_2.a(x0_2.n.a(m_2.Rtl), b0.j_2.d(-313932188, new UpdateContentLambda(updateInfoState, activity, statusState,
                    progressState, errorState, apkFileState, installer, dismissedState, 0), composer), composer, 56);
        } else {
            composer.S();
        }
        scope = composer.s();
        if (scope == null) {
            return;
        }
        restart = new UpdateScreenLambda(activity, changed, 1);
        scope.d = restart;
    }
}
