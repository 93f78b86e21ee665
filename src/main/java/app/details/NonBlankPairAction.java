/*
 * Reads two text states and hands their current values to a submit callback, but only when
 * skipCheck is false and neither value is blank.
 */
package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.text.StringsKt;

/**
 * Submits two text fields only when both are non-blank according to StringsKt.isBlank.
 */
public final class NonBlankPairAction implements Function0 {
    public final MutableState first, second;
    public final Function2 onSubmit;
    /**
     * When true, invoke returns without reading either field or calling onSubmit.
     */
    public final boolean skipCheck;

    public NonBlankPairAction(boolean skipCheck, Function2 onSubmit, MutableState first, MutableState second) {
        this.skipCheck = skipCheck;
        this.onSubmit = onSubmit;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        if (!skipCheck) {
            State field1 = first;
            // Each value is cast to String. A whitespace-only value such as two spaces counts as
            // blank, so nothing is submitted.
            if (!StringsKt.isBlank((String) field1.getValue())) {
                State field2 = second;
                if (!StringsKt.isBlank((String) field2.getValue())) {
                    // The values are read again after the checks. Each text is passed as it
                    // stands, with surrounding spaces kept, for example " a" is submitted as " a".
                    String firstText = (String) field1.getValue();
                    String secondText = (String) field2.getValue();
                    // onSubmit receives the first field's text, then the second's.
                    onSubmit.invoke(firstText, secondText);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
