package app.details

import app.data.ApiException
import kotlinx.coroutines.flow.update

/** Opens the movie or series listing (type) at its first page. */
suspend fun PlayerViewModel.searchTask(type: String) {
    // Navigation comes first, so if the page request throws, the listing route is already open and
    // the list still holds its previous titles.
    navigateTo(ListingKey(type))
    val page = listingPage(type, 1)
    // A page without meta counts as the last one, so loading more stops.
    uiState.update { it.copy(list = page.items, listPage = 1, listHasMore = page.meta?.hasMore == true) }
}

/** Adds the listing's next page to the titles shown. */
suspend fun PlayerViewModel.loadMoreTask(type: String) {
    // The finally block clears the flag even when the request throws; without it the flag would
    // stay set.
    uiState.update { it.copy(loadingMore = true) }
    try {
        // The page number moves on only after a page arrives, so a failed request asks for the
        // same page again.
        val next = uiState.value.listPage + 1
        val page = listingPage(type, next)
        uiState.update { it.copy(list = it.list + page.items, listPage = next, listHasMore = page.meta?.hasMore == true) }
    } finally {
        uiState.update { it.copy(loadingMore = false) }
    }
}

/**
 * Any type other than "series" reads movies.
 */
private suspend fun PlayerViewModel.listingPage(type: String, page: Int) =
    if (type == "series") repository.fetchSeriesPage(page) else repository.fetchMoviesPage(page)

/** Keeps the query and shows the titles that match it. */
suspend fun PlayerViewModel.updateSearchTask(query: String) {
    // The query is stored before the request, so if the search throws, the query shows while the
    // list keeps its old titles.
    uiState.update { it.copy(query = query) }
    val results = repository.search(query)
    uiState.update { it.copy(list = results) }
}

/**
 * Opens the player on a title (contentId), or on one of its episodes; with resume it starts where
 * the viewer left that title and episode. A 403 asks for a subscription instead.
 */
suspend fun PlayerViewModel.loadPageTask(resume: Boolean, season: Int?, episode: Int?, contentId: Int) {
    val data = try {
        repository.fetchPlayback(contentId, season, episode)
    } catch (e: ApiException) {
        // Only a 403 is turned into the subscription prompt; any other failure reaches the caller.
        if (e.code != 403) throw e
        uiState.update { it.copy(showSubscriptionRequired = true) }
        return
    }
    // Saved progress counts only with resume and only for the same season and episode the server
    // returned; otherwise playback starts at 0.
    val saved = uiState.value.contentState?.progress
        ?.takeIf { resume && it.season == data.season && it.episode == data.episode }
    // Another episode takes the player's place, so back still leaves the player.
    if (uiState.value.route is EpisodeId) {
        uiState.update { it.copy(route = EpisodeId(contentId, data.season, data.episode)) }
    } else {
        navigateTo(EpisodeId(contentId, data.season, data.episode))
    }
    uiState.update { it.copy(player = data, playerStartPosition = saved?.position ?: 0L) }
}
