package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Submits two text fields only when both are non-blank according to j4.e_2.y0.
 */
public final class NonBlankPairAction implements Function0 {
    public final Q.X_2 first, second;
    public final Function2 onSubmit;
    public final boolean skipCheck;

    public NonBlankPairAction(boolean skipCheck, Function2 callback, Q.X_2 field1, Q.X_2 field2) {
        this.skipCheck = skipCheck;
        this.onSubmit = callback;
        this.first = field1;
        this.second = field2;
    }

    @Override
    public final Object invoke() {
        // When skipCheck is true nothing is submitted at all, even if both fields are filled.
        if (!skipCheck) {
            Q.S0_2 field1 = first;
            if (!j4.e_2.y0((String) field1.getValue())) {
                Q.S0_2 field2 = second;
                if (!j4.e_2.y0((String) field2.getValue())) {
                    // The values are read again at submit time, after both checks pass.
                    String entity = (String) field1.getValue();
                    String input = (String) field2.getValue();
                    onSubmit.invoke(entity, input);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
