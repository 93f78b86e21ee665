package app.details

import app.data.ApiException
import kotlinx.coroutines.flow.update

/** Opens the movie or series listing (type) at its first page. */
suspend fun PlayerViewModel.searchTask(type: String) {
    navigateTo(ListingKey(type))
    val page = if (type == "series") apiClient.fetchSeriesPage(1) else apiClient.fetchMoviesPage(1)
    uiState.update { it.copy(list = page.items, listPage = 1, listHasMore = page.meta?.hasMore == true) }
}

/** Keeps the query and shows the titles that match it. */
suspend fun PlayerViewModel.updateSearchTask(query: String) {
    uiState.update { it.copy(query = query) }
    val results = apiClient.search(query)
    uiState.update { it.copy(list = results) }
}

/**
 * Opens the player on a title (contentId), or on one of its episodes; with resume it starts where
 * the viewer left that title and episode. A 403 asks for a subscription instead.
 */
suspend fun PlayerViewModel.loadPageTask(resume: Boolean, season: Int?, episode: Int?, contentId: Int) {
    val data = try {
        apiClient.fetchPlayback(contentId, season, episode)
    } catch (e: ApiException) {
        if (e.code != 403) throw e
        uiState.update { it.copy(showSubscriptionRequired = true) }
        return
    }
    val saved = uiState.value.contentState?.progress
        ?.takeIf { resume && it.season == data.season && it.episode == data.episode }
    navigateTo(EpisodeId(contentId, data.season, data.episode))
    uiState.update { it.copy(player = data, playerStartPosition = saved?.position ?: 0L) }
}
