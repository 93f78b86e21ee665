/*
 * Holds the player screen's state objects and, when called with a subtitle or null, saves the
 * current position and play state, stores the new choice, clears indexState and calls
 * reloadPlayer. The resume values are written before reloadPlayer is called, so they hold the
 * moment of the switch when it runs.
 */
package app.details

import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableIntState

/**
 * Reference to the screen's local changeSubtitle: records the current position and play state,
 * sets the new subtitle and its enabled flag, clears the pending value and reloads.
 */
class ChangeSubtitleAction(
    val playerState: MutableState<ExoPlayer?>,
    val positionState: MutableLongState,
    val resumePositionState: MutableLongState,
    val playingState: MutableState<Boolean>,
    val resumePlayWhenReadyState: MutableState<Boolean>,
    val subtitleState: MutableState<PlayerSubtitle?>,
    val enabledState: MutableState<Boolean>,
    val indexState: MutableState<Any?>,
    val reloadCounter: MutableIntState,
    val pendingState: MutableState<Any?>
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    kotlin.jvm.internal.Intrinsics.Kotlin::class.java,
    "changeSubtitle",
    "PlayerScreen\$changeSubtitle(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;Lcom/example/tv/ui/PlayerSubtitle;)V",
    0
),
    Function1<PlayerSubtitle?, Any?> {
    override fun invoke(subtitle: PlayerSubtitle?) {
        val player = playerState.value
        // With no player the last position kept in positionState is used instead; for example, a
        // null player and a positionState of 42000 store 42000.
        val position: Long =
            if (player != null) (player as ExoPlayer).getCurrentPosition() else positionState.longValue
        resumePositionState.longValue = position
        // The play flag falls back the same way, to playingState, when there is no player.
        resumePlayWhenReadyState.value = if (player != null) (player as ExoPlayer).getPlayWhenReady() else playingState.value
        subtitleState.value = subtitle
        // The enabled flag follows the argument: null turns subtitles off and any subtitle turns
        // them on.
        enabledState.value = subtitle != null
        // indexState is set to null on every call, whichever subtitle is chosen.
        indexState.value = null
        // reloadPlayer comes last so that every state above is already set when it runs.
        reloadPlayer(reloadCounter, pendingState)
    }
}
