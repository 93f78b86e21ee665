/*
 * Copies each view-model event into message. Collecting never completes, so only cancellation ends
 * run.
 */
package app.details

import androidx.compose.runtime.MutableState

class ReloadCoroutine(
    private val viewModel: PlayerViewModel,
    private val message: MutableState<String?>
) {
    suspend fun run(): Nothing {
        viewModel.events.collect { event -> message.value = event }
    }
}
