package app.state.lazy;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The update screen's later button: sets its flag, and the app goes on without the update. The
 * kind numbered this body in the class that the release build shared among such actions.
 */
public final class StateAction implements Function0 {
    public final MutableState state;

    public StateAction(MutableState state, int kind) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only ever sets true, so pressing it again changes nothing.
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
