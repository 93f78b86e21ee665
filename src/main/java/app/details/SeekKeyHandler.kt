/*
 * Key handler that seeks 10 seconds back or forward from the position and duration fixed at
 * construction. It reports the clamped target through onSeek.
 */
package app.details

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class SeekKeyHandler(
    private val onSeek: (Long) -> Unit,
    private val position: Long,
    private val duration: Long
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down events act, and any other event type is left unconsumed.
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key == Key.DirectionLeft) {
            true -> {
                val nextPosition = position - 10_000L
                // Backward seeks clamp at zero: from 4000 ms the target would be -6000, so 0 is
                // sent.
                onSeek(if (nextPosition >= 0L) nextPosition else 0L)
                true
            }
            false -> {
                when (event.key == Key.DirectionRight) {
                    true -> {
                        val nextPosition = position + 10_000L
                        // A negative duration (length not known) leaves the seek uncapped
                        val maxPosition = if (duration >= 0L) duration else Long.MAX_VALUE
                        // Forward seeks clamp at the duration: at 55000 of 60000, the target 65000
                        // becomes 60000.
                        onSeek(if (nextPosition > maxPosition) maxPosition else nextPosition)
                        true
                    }
                    // Keys other than left and right are not consumed.
                    false -> false
                }
            }
        }
    }
}
