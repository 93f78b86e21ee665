package app.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Kind 0 and 2 store the value they are given (a focused item); any other kind expects a
 * FocusState, and a wrong type throws ClassCastException.
 */
class ValueSetter(
    private val onComplete: () -> Unit,
    private val target: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Store the new value and notify.
            0, 2 -> {
                target.value = p1
                onComplete()
            }
            // Focus change: store the flag and notify only when it is set.
            else -> {
                // The flag is stored even when false, so the value tracks both focus gain and
                // loss.
                val state = p1 as FocusState
                target.value = state.isFocused
                if (state.isFocused) {
                    onComplete()
                }
            }
        }
    }
}
