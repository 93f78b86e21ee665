package app.details

import app.data.Content

class EpisodeLoader(
    private val viewModel: PlayerViewModel
) {
    suspend fun load(): List<Content> {
        // Any failure yields an empty list, so the screen still loads.
        return runCatching { viewModel.apiClient.fetchContinueWatching() }.getOrDefault(emptyList())
    }
}
