/*
 * Draws the update screen's card from the shared screen state. The variant field selects one of
 * two bodies. Variant 0 wraps a remembered variant-1 instance of the same class in MaterialTheme
 * with the app typography. Variant 1 emits the layout nodes by hand: a full-size centered box, a
 * fixed-width rounded card column and an optional progress track. The column always holds an icon,
 * a title and a status line. A progress section, an error line and install, later and error
 * buttons appear only when their states allow. It reads the states but does not write them.
 */
package app.update;

import androidx.compose.foundation.ImageKt;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function0;

import app.data.ReleaseInfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.material3.ButtonKt;

import androidx.compose.ui.text.font.FontWeight;

import android.app.Activity;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;

import java.io.File;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import app.details.ScreenContentKt;
import app.state.lazy.BoundAction;
import app.state.lazy.StateAction;

/**
 * All states are shared by reference with the caller, so reading them here subscribes this body to
 * their changes.
 */
public final class UpdateContentLambda implements Function2 {
    public final int variant;
    public final MutableState updateInfoState;
    public final Activity activity;
    public final MutableState statusState;
    public final MutableIntState progressState;
    public final MutableState errorState;
    public final MutableState apkFileState;
    public final ApkInstaller installer;
    public final MutableState dismissedState;

    public UpdateContentLambda(MutableState updateInfoState, Activity activity, MutableState statusState, MutableIntState progressState, MutableState errorState, MutableState apkFileState, ApkInstaller installer, MutableState dismissedState, int variant) {
        this.variant = variant;
        this.updateInfoState = updateInfoState;
        this.activity = activity;
        this.statusState = statusState;
        this.progressState = progressState;
        this.errorState = errorState;
        this.apkFileState = apkFileState;
        this.installer = installer;
        this.dismissedState = dismissedState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Variant 0 is the themed wrapper; any other value draws the card itself.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Composes unless the caller marks the inputs unchanged (low bits equal 2) and the
                // composer is allowed to skip.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // The remembered lambda is keyed by the given number, so the inner body keeps
                    // its slots across recompositions instead of being rebuilt.
                    MaterialThemeKt.MaterialTheme(null, null, ScreenContentKt.appTypography(composer, 0), (Function2)
                            ComposableLambdaKt.rememberComposableLambda(1826677008, true, new UpdateContentLambda(this.updateInfoState, this.activity, this.statusState,
                                    this.progressState, this.errorState, this.apkFileState, this.installer,
                                    this.dismissedState, 1), composer, 54),
                            composer, 3072, 3);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldCompose = (changed & 3) != 2;
                boolean skipFlag = composer.getSkipping();
                // The same skip rule as variant 0.
                if (shouldCompose || !skipFlag) {
                    State updateInfoState = this.updateInfoState;
                    // Read once here and reused below for the later and error buttons, whose
                    // conditions both depend on it.
                    ReleaseInfo releaseInfo = (ReleaseInfo) updateInfoState.getValue();
                    Modifier rootModifier = UpdateLayoutKt.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), ColorKt.Color(4278782221L), RectangleShapeKt.getRectangleShape());
                    // Root box that centers the card on the full-size background.
                    MeasurePolicy rootPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    long keyHash = composer.getCompoundKeyHash();
                    // Folds the 64-bit compound key into an int by XOR-ing its high and low
                    // halves.
                    int rootKeyHash = (int) (keyHash ^ keyHash >>> 32);
                    CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rootMaterialized = ComposedModifierKt.materializeModifier(composer, rootModifier);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Each node follows the same sequence: start it, create it on first insertion
                    // or reuse it otherwise, then set its measure policy, locals, key hash and
                    // modifier. A matching endNode must follow, or the node tree goes out of
                    // balance.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // The four setters are looked up once and reused for the column and track
                    // nodes below.
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    set(composer, setMeasurePolicy, rootPolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    set(composer, setLocals, rootLocals);
                    Integer rootKeyHashValue = rootKeyHash;
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    set(composer, setKeyHash, rootKeyHashValue);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    set(composer, setModifier, rootMaterialized);
                    Modifier.Companion modifier = Modifier.Companion;
                    // The card is 720 wide with a 28 corner radius; the border uses the text color
                    // at 10% alpha, and 42 of padding sits inside it.
                    Modifier cardSize = UpdateLayoutKt.width(modifier, 720);
                    long cardColor = ColorKt.Color(4279703327L);
                    float cornerRadius = 28;
                    Modifier cardBackground = UpdateLayoutKt.background(cardSize, cardColor, UpdateLayoutKt.rounded(cornerRadius));
                    long textColor = ColorKt.Color(4294967295L);
                    Modifier cardModifier = UpdateLayoutKt.padding(UpdateLayoutKt.border(cardBackground, 1, UpdateLayoutKt.alpha(textColor, 0.1F), UpdateLayoutKt.rounded(cornerRadius)), 42);
                    Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
                    // A top-arranged column with its children centered horizontally.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composer, 54);
                    long columnHash = composer.getCompoundKeyHash();
                    int columnKeyHash = (int) (columnHash ^ columnHash >>> 32);
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    set(composer, setMeasurePolicy, columnPolicy);
                    set(composer, setLocals, columnLocals);
                    set(composer, setKeyHash, columnKeyHash);
                    set(composer, setModifier, columnMaterialized);
                    // Icon at 92 square, followed by the title and then the current status text,
                    // which is drawn at 72% alpha.
                    ImageKt.Image(PainterResources_androidKt.painterResource(2131034239, composer, 0), null, UpdateLayoutKt.size(modifier, 92), null, null, 0.0F, null, composer, 440, 120);
                    float mediumGap = 14;
                    spacer(composer, UpdateLayoutKt.height(modifier, mediumGap));
                    UpdateLayoutKt.UpdateText("NimbusPlay", textColor, 36, FontWeight.Companion.getBold(), false,
                            composer, 0);
                    float largeGap = 18;
                    spacer(composer, UpdateLayoutKt.height(modifier, largeGap));
                    UpdateLayoutKt.UpdateText((String) this.statusState.getValue(), UpdateLayoutKt.alpha(textColor, 0.72F), 20, null,
                            true, composer, 0);
                    // The progress percentage and bar appear only once a release is known.
                    if ((ReleaseInfo) updateInfoState.getValue() != null) {
                        // Each branch opens a replace group with its own key, so switching between
                        // the branches replaces its slots instead of mismatching them.
                        composer.startReplaceGroup(-127220311);
                        spacer(composer, UpdateLayoutKt.height(modifier, largeGap));
                        MutableIntState progress = this.progressState;
                        // The percentage text is the raw int state followed by a percent-sign
                        // character; only the bar below clamps it.
                        UpdateLayoutKt.UpdateText(progress.getIntValue() + "\u066a", ColorKt.Color(4294460484L), 26, FontWeight.Companion.getSemiBold(),
                                false, composer, 0);
                        Modifier trackWidth = SizeKt.fillMaxWidth(modifier, 1.0F);
                        float barHeight = 8;
                        // The track fills the column width at height 8, using the text color at 8%
                        // alpha with fully rounded ends.
                        Modifier trackModifier = UpdateLayoutKt.background(UpdateLayoutKt.height(trackWidth, barHeight), UpdateLayoutKt.alpha(textColor, 0.08F), UpdateLayoutKt.rounded(barHeight));
                        MeasurePolicy trackPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        long trackHash = composer.getCompoundKeyHash();
                        int trackKeyHash = (int) (trackHash ^ trackHash >>> 32);
                        CompositionLocalMap trackLocals = composer.getCurrentCompositionLocalMap();
                        Modifier trackMaterialized = ComposedModifierKt.materializeModifier(composer, trackModifier);
                        // The track is a top-start box, so the filled part starts at the leading
                        // edge, which is the right side under the caller's right-to-left
                        // direction.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        set(composer, setMeasurePolicy, trackPolicy);
                        set(composer, setLocals, trackLocals);
                        set(composer, setKeyHash, trackKeyHash);
                        set(composer, setModifier, trackMaterialized);
                        // Filled part of the bar, sized by the clamped percentage
                        BoxKt.Box(UpdateLayoutKt.background(UpdateLayoutKt.height(SizeKt.fillMaxWidth(modifier, RangesKt.coerceIn(progress.getIntValue(), 0, 100) / 100.0F), barHeight), ColorKt.Color(4294460484L),
                                UpdateLayoutKt.rounded(barHeight)), composer, 0);
                        // Closes the track node; the filled Box inside it emits its own node.
                        // Example: a progress of 45 fills 0.45 of the track width.
                        composer.endNode();
                    } else {
                        // Empty branch: the group is opened and then closed below, so both paths
                        // keep the same group structure.
                        composer.startReplaceGroup(-132263050);
                    }
                    composer.endReplaceGroup();
                    State errorState = this.errorState;
                    String errorMessage = (String) errorState.getValue();
                    // The error line is shown only when an error message is set.
                    if (errorMessage == null) {
                        composer.startReplaceGroup(-126440445);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-126440444);
                        spacer(composer, UpdateLayoutKt.height(modifier, 12));
                        UpdateLayoutKt.UpdateText(errorMessage, ColorKt.Color(4294937483L), 17, null,
                                true, composer, 0);
                        composer.endReplaceGroup();
                    }
                    File apkFile = (File) this.apkFileState.getValue();
                    Object empty = Composer.Companion.getEmpty();
                    // The install button appears only after a downloaded file is available.
                    if (apkFile == null) {
                        composer.startReplaceGroup(-126235287);
                    } else {
                        composer.startReplaceGroup(-126235286);
                        spacer(composer, UpdateLayoutKt.height(modifier, 24));
                        ApkInstaller apkInstaller = this.installer;
                        // The install action is rebuilt when the installer or file instance
                        // changes, and is otherwise reused from its slot.
                        boolean installChanged = composer.changedInstance(apkInstaller) | composer.changedInstance(apkFile);
                        Object installAction = composer.rememberedValue();
                        // The first read of a fresh slot returns the empty marker, so the action
                        // is created on first composition.
                        if (installChanged || installAction == empty) {
                            installAction = new BoundAction(apkInstaller, 15, apkFile);
                            composer.updateRememberedValue(installAction);
                        }
                        ButtonKt.Button((Function0) installAction, null, false, null, null, null, null, null, null, UpdateScreenKt.installButtonText, composer, 0, 510);
                    }
                    composer.endReplaceGroup();
                    MutableState dismissRequested = this.dismissedState;
                    // A "later" button is offered only for a known release whose force flag is
                    // false.
                    if (releaseInfo != null && !releaseInfo.force) {
                        composer.startReplaceGroup(-126015961);
                        spacer(composer, UpdateLayoutKt.height(modifier, mediumGap));
                        Object dismissAction = composer.rememberedValue();
                        // This action depends only on the shared dismissed state, so it is created
                        // once and kept.
                        if (dismissAction == empty) {
                            dismissAction = new StateAction(dismissRequested, 14);
                            composer.updateRememberedValue(dismissAction);
                        }
                        ButtonKt.Button((Function0) dismissAction, null, false, null, null, null, null, null, null, UpdateScreenKt.laterButtonText, composer, 6, 510);
                    } else {
                        composer.startReplaceGroup(-132263050);
                    }
                    composer.endReplaceGroup();
                    // A third button is offered whenever an error is set; its action and label
                    // both depend on the release, which may still be null.
                    if ((String) errorState.getValue() != null) {
                        composer.startReplaceGroup(-125830643);
                        spacer(composer, UpdateLayoutKt.height(modifier, mediumGap));
                        boolean infoChanged = composer.changed(releaseInfo);
                        Activity activity = this.activity;
                        // The action is rebuilt if the release changed by equality or the activity
                        // changed by instance.
                        boolean errorActionChanged = infoChanged | composer.changedInstance(activity);
                        Object errorAction = composer.rememberedValue();
                        if (errorActionChanged || errorAction == empty) {
                            errorAction = new UpdateErrorAction(releaseInfo, activity, dismissRequested, 2);
                            composer.updateRememberedValue(errorAction);
                        }
                        ButtonKt.Button((Function0) errorAction, null, false, null, null, null, null, null, null, UpdateErrorLabelKt.updateErrorLabel(releaseInfo), composer, 0, 510);
                    } else {
                        composer.startReplaceGroup(-132263050);
                    }
                    composer.endReplaceGroup();
                    // Closes the column and then the root box, in the reverse of the order they
                    // were started.
                    composer.endNode();
                    composer.endNode();
                } else {
                    // Inputs unchanged and skipping allowed, so the whole group keeps its earlier
                    // output.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /** Sets a property of the layout node that this body emits, as Compose's inline layouts do. */
    private static void set(Composer composer, Function2 setter, Object value) {
        // On insertion the value is always applied. Later it is compared with the slot value and
        // applied only when it differs, so unchanged properties cost no node update. Each call
        // consumes one slot, so the number and order of calls must stay the same between
        // compositions.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    /**
     * Emits an empty node whose only effect is the size given by the modifier.
     */
    private static void spacer(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }
}
