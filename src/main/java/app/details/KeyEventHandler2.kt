/*
 * Maps remote and media key presses on the player screen to play/pause, subtitle, panel, seek and
 * episode actions by reading and writing the passed state holders. Only KeyDown events are
 * handled, and returning true consumes the event. The media keys are checked first and act
 * whatever the control state. After them, visible and unlocked controls get the remaining keys
 * unconsumed. Otherwise the D-pad seeks, reveals controls and requests focus, or toggles playback.
 */
package app.details

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import app.data.PlayerData

/**
 * The class holds no state of its own beyond the constructor values, so a new instance with the
 * same holders behaves identically.
 */
internal class KeyEventHandler2(
    val playerData: PlayerData,
    val subtitles: List<PlayerSubtitle>,
    val playerState: MutableState<ExoPlayer?>,
    val interactionCount: MutableIntState,
    val controlsVisible: MutableState<Boolean>,
    val positionMs: MutableLongState,
    val onSelect: (Int, Int) -> Unit,
    val activePanel: MutableState<PlayerPanel>,
    val subtitlesEnabled: MutableState<Boolean>,
    val locked: MutableState<Boolean>,
    val focusTarget: FocusRequester
) : (KeyEvent) -> Boolean {public override fun invoke(event: KeyEvent): Boolean {
    // KeyUp and repeat-free other types return false, so each press acts once.
    if (event.type != KeyEventType.KeyDown) return false

    // Media keys are matched by Android key code, while the D-pad branches below compare Compose
    // Key values.
    val keyCode = event.key.nativeKeyCode
    when {
        keyCode == NativeKeyEvent.KEYCODE_HEADSETHOOK || keyCode == NativeKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
            // With no player yet, only the controls are shown.
            playerState.value?.let { player -> if (player.isPlaying) player.pause() else player.play() }
            showControls(interactionCount, controlsVisible)
            return true
        }
        keyCode == NativeKeyEvent.KEYCODE_CAPTIONS -> {
            // Toggles only when there is any subtitle, but the key is consumed either way.
            if (subtitles.isNotEmpty()) subtitlesEnabled.value = !subtitlesEnabled.value
            showControls(interactionCount, controlsVisible)
            return true
        }
        keyCode == NativeKeyEvent.KEYCODE_MENU || keyCode == NativeKeyEvent.KEYCODE_SETTINGS -> {
            // Series open the episode panel and any other type opens the quality panel, compared
            // with the exact string "series".
            activePanel.value = if (playerData.type == "series") PlayerPanel.EPISODES else PlayerPanel.QUALITY
            setFlag(controlsVisible, true)
            return true
        }
        keyCode == NativeKeyEvent.KEYCODE_MEDIA_REWIND -> {
            // seekBy gets a 10 second backward step in milliseconds; fast-forward and the D-pad
            // use the same size.
            seekBy(-10_000L, playerState, controlsVisible, interactionCount, positionMs)
            return true
        }

        keyCode == NativeKeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
            seekBy(10_000L, playerState, controlsVisible, interactionCount, positionMs)
            return true
        }

        keyCode == NativeKeyEvent.KEYCODE_MEDIA_NEXT -> {
            // With no next episode, the key is still consumed but nothing happens.
            playerData.nextEpisode?.let { onSelect(it.season, it.episode) }
            return true
        }

        keyCode == NativeKeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
            // Same as next: no previous episode means the press is swallowed.
            playerData.previousEpisode?.let { onSelect(it.season, it.episode) }
            return true
        }
        // Visible controls handle the remaining keys themselves unless locked.
        !locked.value && controlsVisible.value -> {
            showControls(interactionCount, controlsVisible)
            return false
        }

        // Left and right seek only while controls are hidden or locked.
        event.key == Key.DirectionLeft -> {
            seekBy(-10_000L, playerState, controlsVisible, interactionCount, positionMs)
            return true
        }

        event.key == Key.DirectionRight -> {
            seekBy(10_000L, playerState, controlsVisible, interactionCount, positionMs)
            return true
        }

        event.key == Key.DirectionUp || event.key == Key.DirectionDown -> {
            setFlag(controlsVisible, true)
            // Counted here directly instead of through showControls. runCatching drops a
            // requestFocus failure, such as a requester not attached to any node.
            interactionCount.intValue = interactionCount.intValue + 1
            runCatching { focusTarget.requestFocus() }
            return true
        }

        // Center, Enter, NumPadEnter and Space toggle playback the same way as the media
        // play/pause key.
        event.key == Key.DirectionCenter || event.key == Key.Enter || event.key == Key.NumPadEnter || event.key == Key.Spacebar -> {
            playerState.value?.let { player -> if (player.isPlaying) player.pause() else player.play() }
            showControls(interactionCount, controlsVisible)
            return true
        }
        else -> {
            // Unmatched keys still count as interaction but are passed on.
            showControls(interactionCount, controlsVisible)
            return false
        }
    }
}

}
