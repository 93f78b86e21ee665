package app.details;

import core.Unit;
import effect.Runnable;
import functions.Action;
import runtime.Counter;
import runtime.PlayerState;
import runtime.StateFlowHolder;
import util.ResultKt;

/**
 * Kinds 0 and 1 seek back and forward by 10000 ms; kind 2 is the back or select handler built by
 * the second constructor.
 */
public final class PlayerSeekOrToggleAction implements Action {
    public final int kind;

    public final StateFlowHolder playerState;
    public final Object target;
    public final Object controller;
    public final StateFlowHolder flag;

    /**
     * For kinds 0 and 1, target must be a PlayerState and controller a Counter, as invoke casts
     * them.
     */
    public PlayerSeekOrToggleAction(StateFlowHolder stateFlow, PlayerState playerState, Counter counter,
            StateFlowHolder stateFlow2, int i) {
        this.kind = i;

        this.playerState = stateFlow;
        this.target = playerState;
        this.controller = counter;
        this.flag = stateFlow2;
    }


    @Override
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                PlayerScreensKt.seekBy(-10000L, this.playerState, this.flag, (Counter) this.controller, (PlayerState) this.target);
                break;
            case 1:
                PlayerScreensKt.seekBy(10000L, this.playerState, this.flag, (Counter) this.controller, (PlayerState) this.target);

                break;
            default:
                Action onClick = (Action) this.target;
                Runnable effectHost = (Runnable) this.controller;
                StateFlowHolder uiState = this.playerState;
                Object uiState2 = uiState.getValue();

                // close an open menu first, then clear the flag, otherwise run the action
                if (uiState2 != null) {
                    // Clearing the value closes the open overlay, and nothing else runs on this
                    // press.
                    Object value = null;
                    uiState.setValue(value);
                } else {
                    StateFlowHolder stateFlow = this.flag;
                    if (((Boolean) stateFlow.getValue()).booleanValue()) {
                        stateFlow.setValue(Boolean.FALSE);
                        try {
                            // A failure in the effect is logged so the press still completes after
                            // the flag has been cleared.
                            Runnable.run(effectHost);
                        } catch (Throwable th) {
                            ResultKt.logError(th);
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
     * Here target must be an Action and controller a Runnable, matching the casts in kind 2.
     */
    public PlayerSeekOrToggleAction(Action action, StateFlowHolder stateFlow, StateFlowHolder stateFlow2, Runnable effectHost) {
        this.kind = 2;

        this.target = action;
        this.playerState = stateFlow;
        this.flag = stateFlow2;
        this.controller = effectHost;
    }
}
