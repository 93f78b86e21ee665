package app.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class ControlsAutoHide(
    private val isPlaying: MutableState<Boolean>,
    private val openPanel: MutableState<PlayerPanel?>,
    private val controlsVisible: MutableState<Boolean>,
    private val target: FocusRequester
) {
    suspend fun run() {
        // Only hides while playing with no open panel; otherwise returns at once and controls
        // stay visible.
        if (!isPlaying.value || openPanel.value != null) return
        delay(6500)
        controlsVisible.value = false
        // A focus request can throw if the requester is not attached, so failures are swallowed.
        runCatching { target.requestFocus() }
    }
}
