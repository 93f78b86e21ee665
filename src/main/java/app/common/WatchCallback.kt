package app.common

import app.data.HistoryProgress

/** Plays the title from where the viewer left it: the saved season and episode, resumed. */
class WatchCallback(
    private val onWatch: (Int?, Int?, Boolean) -> Unit,
    private val kind: Int,
    private val resume: HistoryProgress?,
) : () -> Unit {
    /**
     * Resume is always requested. With no saved progress, season and episode are both passed as
     * null.
     */
    override fun invoke() {
        onWatch(resume?.season, resume?.episode, true)
    }
}
