package app.details

class EpisodeLoader(
    private val viewModel: PlayerViewModel
) {
    suspend fun load(): List<Any?> {
        // Any failure yields an empty list, so the screen still loads.
        return runCatching { viewModel.apiClient.fetchContinueWatching() }.getOrDefault(emptyList())
    }
}
