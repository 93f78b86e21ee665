package app.details

import androidx.media3.exoplayer.ExoPlayer
import app.data.Quality
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableIntState

/**
 * Reference to the screen's local changeSource: records the current position and play state,
 * sets the new quality, clears the pending value and reloads.
 */
class ChangeSourceAction(
    val playerState: MutableState<ExoPlayer?>,
    val positionState: MutableLongState,
    val resumePositionState: MutableLongState,
    val playingState: MutableState<Boolean>,
    val resumePlayWhenReadyState: MutableState<Boolean>,
    val qualityState: MutableState<Quality?>,
    val errorState: MutableState<Any?>,
    val reloadCounter: MutableIntState,
    val pendingState: MutableState<Any?>
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    kotlin.jvm.internal.Intrinsics.Kotlin::class.java,
    "changeSource",
    "PlayerScreen\$changeSource(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;Lcom/example/tv/data/Quality;)V",
    0
),
    Function1<Quality, Any?> {
    override fun invoke(quality: Quality) {
        val player = playerState.value
        // Without a player, the last recorded position is kept instead of reading a live one.
        val position: Long =
            if (player != null) (player as ExoPlayer).getCurrentPosition() else positionState.longValue
        // The position goes into resumePositionState, which the reload reads to resume from the same
        // point.
        resumePositionState.longValue = position
        // Play state is captured before the source changes so playback resumes as it was; with no
        // player the stored playing flag is used.
        resumePlayWhenReadyState.value = if (player != null) (player as ExoPlayer).getPlayWhenReady() else playingState.value
        qualityState.value = quality
        // The error is cleared before reloading so the new source does not start with the old
        // error shown.
        errorState.value = null
        // Reload runs last so it sees the new source and the saved position and play state.
        reloadPlayer(reloadCounter, pendingState)
    }
}
