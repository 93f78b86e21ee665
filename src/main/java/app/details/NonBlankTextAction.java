package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the current text on, unless disabled.
 */
public final class NonBlankTextAction implements Function0 {
    public final boolean isDisabled;
    public final Function1 onText;
    public final Q.X_2 textState;

    public NonBlankTextAction(boolean isDisabled, Function1 onText, Q.X_2 textState) {
        this.isDisabled = isDisabled;
        this.onText = onText;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        Q.S0_2 onQueryChange = this.textState;
        // The length test uses the O0 result, but the raw state value is what gets passed on.
        if (j4.e_2.O0((String) onQueryChange.getValue()).toString().length() >= 2 && !this.isDisabled) {
            String query = (String) onQueryChange.getValue();
            this.onText.invoke(query);
        }
        return Unit.INSTANCE;
    }
}
