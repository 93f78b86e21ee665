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
                Function0 onClick = (Function0) this.target;
                FocusRequester effectHost = (FocusRequester) this.controller;
                MutableState uiState = this.playerState;
                Object uiState2 = uiState.getValue();

                // close an open menu first, then hide the controls, otherwise run the action
                if (uiState2 != null) {
                    // Clearing the value closes the open overlay, and nothing else runs on this
                    // press.
                    Object value = null;
                    uiState.setValue(value);
                } else {
                    MutableState stateFlow = this.controlsVisible;
                    if (((Boolean) stateFlow.getValue()).booleanValue()) {
                        stateFlow.setValue(Boolean.FALSE);
                        try {
                            // A failure in the effect is caught so the press still completes after
                            // the controls have been hidden.
                            effectHost.requestFocus();
                        } catch (Throwable th) {
                            ResultKt.createFailure(th);
                        }
                    } else {
                        onClick.invoke();
                    }
                }

                break;
        }
        return Unit.INSTANCE;
    }


    /**
     * Here target must be a Function0 and controller a FocusRequester, matching the casts in kind 2.
     */
    public PlayerSeekOrToggleAction(Function0 onClick, MutableState playerState, MutableState controlsVisible, FocusRequester focusRequester) {
        this.kind = 2;

        this.target = onClick;
        this.playerState = playerState;
        this.controlsVisible = controlsVisible;
        this.controller = focusRequester;
    }
}
