/*
 * Callback that passes the current text of a state to onText only when the trimmed text has at
 * least two characters and the action is not disabled; otherwise it does nothing.
 */
package app.details;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class NonBlankTextAction implements Function0 {
    public final boolean isDisabled;
    public final Function1 onText;
    public final MutableState textState;

    public NonBlankTextAction(boolean isDisabled, Function1 onText, MutableState textState) {
        this.isDisabled = isDisabled;
        this.onText = onText;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        State text = this.textState;
        // The length test uses the trimmed text, but the raw state value is what gets passed on.
        if (StringsKt.trim((CharSequence) text.getValue()).toString().length() >= 2 && !this.isDisabled) {
            // For example, "  a " trims to "a" and is dropped, while " ab" passes and is sent with
            // its leading space.
            String query = (String) text.getValue();
            this.onText.invoke(query);
        }
        return Unit.INSTANCE;
    }
}
