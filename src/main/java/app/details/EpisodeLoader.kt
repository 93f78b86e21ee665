package app.details

import app.data.Content
import kotlinx.coroutines.CancellationException

class EpisodeLoader(
    private val viewModel: PlayerViewModel
) {
    suspend fun load(): List<Content> {
        // Any failure but cancellation yields an empty list, so the screen still loads.
        return runCatching { viewModel.repository.fetchContinueWatching() }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
    }
}
