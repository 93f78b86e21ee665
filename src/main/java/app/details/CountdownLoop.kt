/*
 * Counts down eight seconds for an episode, writing the seconds left to a shared int state, then
 * passes the episode's season and episode numbers to onFinished. isPlaying is checked before the
 * countdown starts and again after each tick.
 */
package app.details

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.data.EpisodeRef
import kotlinx.coroutines.delay

internal class CountdownLoop(
    private val episode: EpisodeRef?,
    private val onFinished: (Int, Int) -> Any?,
    private val isPlaying: MutableState<Boolean>,
    private val progressSink: MutableIntState,
    private val autoplayFlag: MutableState<Boolean>,
) {
    public suspend fun run() {
        val ref = episode ?: return
        if (!isPlaying.value) {
            progressSink.intValue = 0
            return
        }

        setFlag(autoplayFlag, true)
        // Ticks once per second; stops early as soon as playback is no longer active.
        for (remaining in 8 downTo 1) {
            progressSink.intValue = remaining
            delay(1000L)
            // Returning here skips the reset below, so the last count written stays in
            // progressSink.
            if (!isPlaying.value) return
        }

        progressSink.intValue = 0
        onFinished.invoke(ref.season, ref.episode)
    }
}
