package app.details

class SeasonLoader(
    private val viewModel: PlayerViewModel
) {
    suspend fun load(): List<Any?> {
        // Any failure yields an empty list.
        return runCatching { viewModel.apiClient.fetchWatchlist() }.getOrDefault(emptyList())
    }
}
