package app.details

import app.data.Content
import kotlinx.coroutines.CancellationException

class SeasonLoader(
    private val viewModel: PlayerViewModel
) {
    suspend fun load(): List<Content> {
        // Any failure but cancellation yields an empty list.
        return runCatching { viewModel.repository.fetchWatchlist() }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
    }
}
