package app.details;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 and 1 seek back and forward by 10000 ms; kind 2 is the back or select handler built by
 * the second constructor.
 */
public final class PlayerSeekOrToggleAction implements Function0 {
    public final int kind;

    public final MutableState playerState;
    public final Object target;
    public final Object controller;
    public final MutableState controlsVisible;

    /**
     * For kinds 0 and 1, target must be a MutableLongState and controller a MutableIntState, as invoke casts
     * them.
     */
    public PlayerSeekOrToggleAction(MutableState playerState, MutableLongState positionState, MutableIntState counter,
            MutableState controlsVisible, int kind) {
        this.kind = kind;

        this.playerState = playerState;
        this.target = positionState;
        this.controller = counter;
        this.controlsVisible = controlsVisible;
    }


    @Override
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                PlayerScreensKt.seekBy(-10000L, this.playerState, this.controlsVisible, (MutableIntState) this.controller, (MutableLongState) this.target);
                break;
            case 1:
                PlayerScreensKt.seekBy(10000L, this.playerState, this.controlsVisible, (MutableIntState) this.controller, (MutableLongState) this.target);

                break;
            default:
                Function0 onBack = (Function0) this.target;
                FocusRequester rootFocus = (FocusRequester) this.controller;
                MutableState openPanel = this.playerState;
                Object panel = openPanel.getValue();

                // close an open menu first, then hide the controls, otherwise run the action
                if (panel != null) {
                    // Clearing the value closes the open overlay, and nothing else runs on this
                    // press.
                    Object value = null;
                    openPanel.setValue(value);
                } else {
                    MutableState controlsVisible = this.controlsVisible;
                    if (((Boolean) controlsVisible.getValue()).booleanValue()) {
                        controlsVisible.setValue(Boolean.FALSE);
                        try {
                            // A failure in the effect is caught so the press still completes after
                            // the controls have been hidden.
                            rootFocus.requestFocus();
                        } catch (Throwable th) {
                            ResultKt.createFailure(th);
                        }
                    } else {
                        onBack.invoke();
                    }
                }

                break;
        }
        return Unit.INSTANCE;
    }


    /**
     * Here target must be a Function0 and controller a FocusRequester, matching the casts in kind 2.
     */
    public PlayerSeekOrToggleAction(Function0 onBack, MutableState openPanel, MutableState controlsVisible, FocusRequester rootFocus) {
        this.kind = 2;

        this.target = onBack;
        this.playerState = openPanel;
        this.controlsVisible = controlsVisible;
        this.controller = rootFocus;
    }
}
