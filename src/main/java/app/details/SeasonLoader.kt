package app.details

import app.data.Content

class SeasonLoader(
    private val viewModel: PlayerViewModel
) {
    suspend fun load(): List<Content> {
        // Any failure yields an empty list.
        return runCatching { viewModel.apiClient.fetchWatchlist() }.getOrDefault(emptyList())
    }
}
