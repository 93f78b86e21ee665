package app.details

/**
 * Kind 0 and 2 expect a String; any other kind expects m0.z_2, and a wrong type throws
 * ClassCastException.
 */
class ValueSetter(
    private val onComplete: () -> Unit,
    private val reloadCoroutine: Q.X_2,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Text input: store the new text and notify.
            0, 2 -> {
                reloadCoroutine.setValue(p1 as String)
                onComplete()
            }
            // Focus change: store the flag and notify only when it is set.
            else -> {
                // The flag is stored even when false, so the value tracks both focus gain and
                // loss.
                val state = p1 as m0.z_2
                reloadCoroutine.setValue(state.a())
                if (state.a()) {
                    onComplete()
                }
            }
        }
    }
}
