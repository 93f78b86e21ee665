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
    val durationState: MutableLongState,
    val playingState: MutableState<Boolean>,
    val readyState: MutableState<Boolean>,
    val sourceState: MutableState<Quality?>,
    val errorState: MutableState<Any?>,
    val qualityState: MutableIntState,
    val indexState: MutableState<Any?>
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    kotlin.jvm.internal.Intrinsics.Kotlin::class.java,
    "changeSource",
    "PlayerScreen\$changeSource(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;Lcom/example/tv/data/Quality;)V",
    0
),
    Function1<Quality, Any?> {
    override fun invoke(p0: Quality) {
        val value = playerState.value
        // Without a player, the last recorded position is kept instead of reading a live one.
        val l: Long =
            if (value != null) (value as ExoPlayer).getCurrentPosition() else positionState.longValue
        // The position goes into durationState, which the reload reads to resume from the same
        // point.
        durationState.longValue = l
        // Play state is captured before the source changes so playback resumes as it was; with no
        // player the stored playing flag is used.
        readyState.value = if (value != null) (value as ExoPlayer).getPlayWhenReady() else playingState.value
        sourceState.value = p0
        // The error is cleared before reloading so the new source does not start with the old
        // error shown.
        errorState.value = null
        // Reload runs last so it sees the new source and the saved position and play state.
        reloadPlayer(qualityState, indexState)
    }
}
