/*
 * Holds one history save as a suspending function of a coroutine scope, with every value it needs
 * captured up front.
 */
package app.details

import kotlinx.coroutines.CoroutineScope

class SaveProgressAction(
    private val viewModel: app.details.PlayerViewModel,
    private val mediaId: Int,
    private val position: Long,
    private val duration: Long,
    private val season: Int?,
    private val episode: Int?
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Saving is best effort; any failure is ignored
        runCatching {
            // The position is capped at duration, so position 5000 with duration 4000 stores 4000.
            viewModel.repository.saveHistory(mediaId, position.coerceAtMost(duration), duration, season, episode)
        }
    }
}
