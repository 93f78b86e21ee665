/*
 * Hosts the update flow as one composable function. On first composition, showUpdateScreen
 * remembers the shared states and an ApkInstaller, and launches a remembered UpdateCheckCoroutine
 * that is given the installer and the states. While the dismissed state is false, the function
 * draws UpdateContentLambda with the same state objects under a right-to-left layout direction.
 * Once that state is true, it draws the activity's main content instead. Each pass ends by
 * registering an UpdateScreenLambda, so Compose can rerun just this function.
 */
package app.update;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;

import android.app.Activity;

import androidx.compose.ui.unit.LayoutDirection;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.details.AppScreenContentKt;
import app.details.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class UpdateScreenKt {

    /**
     * Button labels are read once and shared by every composition of the update card.
     */
    public static final Function3 installButtonText = AppScreenContentKt.getInstallUpdateButtonText();
    public static final Function3 laterButtonText = AppScreenContentKt.getLaterButtonText();

    /**
     * The activity must be a MainActivity; the dismissed branch casts it.
     */
    public static final void showUpdateScreen(Activity activity, Composer composer, int changed) {
        composer.startRestartGroup(-717855964);
        // Flag 4 means the activity instance changed and 2 means it did not; the caller's flags
        // are OR-ed in.
        int dirty = (composer.changedInstance(activity) ? 4 : 2) | changed;
        ScopeUpdateScope scope;
        UpdateScreenLambda restart;
        // The body is skipped only when the masked flags equal 18 and the composer may skip.
        // Example: with changed 0 and the same activity, dirty is 2, 2 & 0x13 is 2, and the body
        // runs.
        if ((dirty & 0x13) != 18 || !composer.getSkipping()) {
            // These remember calls must keep their order, because each rememberedValue reads the
            // next slot.
            Object dismissedValue = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (dismissedValue == empty) {
                dismissedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(dismissedValue);
            }
            MutableState dismissedState = (MutableState) dismissedValue;
            Object updateInfoValue = composer.rememberedValue();
            if (updateInfoValue == empty) {
                updateInfoValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(updateInfoValue);
            }
            MutableState updateInfoState = (MutableState) updateInfoValue;
            Object statusValue = composer.rememberedValue();
            if (statusValue == empty) {
                statusValue = SnapshotStateKt.mutableStateOf("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc\u2026", SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(statusValue);
            }
            MutableState statusState = (MutableState) statusValue;
            Object progressValue = composer.rememberedValue();
            if (progressValue == empty) {
                // Progress starts at 0 as an int state, so the percentage and bar begin empty.
                progressValue = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(progressValue);
            }
            MutableIntState progressState = (MutableIntState) progressValue;
            Object apkFileValue = composer.rememberedValue();
            if (apkFileValue == empty) {
                apkFileValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(apkFileValue);
            }
            MutableState apkFileState = (MutableState) apkFileValue;
            Object errorValue = composer.rememberedValue();
            if (errorValue == empty) {
                errorValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(errorValue);
            }
            MutableState errorState = (MutableState) errorValue;
            Object installerValue = composer.rememberedValue();
            if (installerValue == empty) {
                // Created on first composition only; later compositions reuse it even if a
                // different activity is passed in.
                installerValue = new ApkInstaller(activity);
                composer.updateRememberedValue(installerValue);
            }
            ApkInstaller installer = (ApkInstaller) installerValue;
            boolean installerChanged = composer.changedInstance(installer);
            Object effect = composer.rememberedValue();
            // The check coroutine is rebuilt only when the installer instance changes, which does
            // not happen after its first creation.
            if (installerChanged || effect == empty) {
                UpdateCheckCoroutine check = new UpdateCheckCoroutine(updateInfoState, statusState, installer, progressState,
                        apkFileState, errorState, dismissedState, null);
                composer.updateRememberedValue(check);
                effect = check;
            }
            // Keyed on Unit, so the effect starts once when this function enters composition and
            // is cancelled when it leaves.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) effect, composer, 6);
            // After dismissal the main app content replaces the update card inside this same
            // restart group.
            if ((Boolean) dismissedState.getValue()) {
                composer.startReplaceGroup(-1003152234);
                Integer flags = 6;
                ((MainActivity) activity).Content(composer, flags);
                composer.endReplaceGroup();
                scope = composer.endRestartGroup();
                if (scope != null) {
                    // The restart group must be closed on this early return as well; variant 0
                    // marks the restart lambda registered from this path.
                    restart = new UpdateScreenLambda(activity, changed, 0);
                    scope.updateScope(restart);
                    return;
                }
                return;
            }
            // An empty group under its own key keeps the group structure parallel to the dismissed
            // branch.
            composer.startReplaceGroup(-1006818914);
            composer.endReplaceGroup();
            // Right-to-left layout for the screen content
            CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.getLocalLayoutDirection().provides(LayoutDirection.Rtl), (Function2) ComposableLambdaKt.rememberComposableLambda(-313932188, true, new UpdateContentLambda(updateInfoState, activity, statusState,
                    progressState, errorState, apkFileState, installer, dismissedState, 0), composer, 54), composer, 56);
        } else {
            // Inputs unchanged, so the previous output is kept.
            composer.skipToGroupEnd();
        }
        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        // Registers the restart lambda so that later state changes can recompose this function
        // alone.
        restart = new UpdateScreenLambda(activity, changed, 1);
        scope.updateScope(restart);
    }
}
