/*
 * Reports a false result by calling a three-argument callback with two nulls and Boolean.FALSE.
 */
package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class FalseCallbackAction implements Function0<Unit> {
    public final Function3 onResult;
    public final int index;

    public FalseCallbackAction(Function3 onResult, int index) {
        this.index = index;
        this.onResult = onResult;
    }

    @Override
    public final Unit invoke() {
        // Both branches make the same call, so index has no effect on the outcome.
        switch (index) {
            case 0:
                // The first two arguments are null, so onResult must accept null values there.
                onResult.invoke(null, null, Boolean.FALSE);
                break;
            default:
                onResult.invoke(null, null, Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
