/*
 * Builds each request's path or JSON body, runs the ApiClient call inside
 * withContext(Dispatchers.IO) and returns the envelope's data, so callers get plain models and any
 * failure the client throws. login puts the new access token on the shared client and writes both
 * tokens to the session data store; logout blanks the token and clears that store. Movie and
 * series listings go through fetchPage, which supplies paging meta when the server sends none.
 */
package app.storage

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.auth.TokenStore
import app.data.ApiClient
import app.data.ApiMeta
import app.data.AppConfig
import app.data.CommentCreateResult
import app.data.CommentRequest
import app.data.CommentsData
import app.data.Content
import app.data.ContentDetail
import app.data.ContentState
import app.data.HistoryData
import app.data.HistoryItem
import app.data.HistoryRequest
import app.data.HomeData
import app.data.LoginRequest
import app.data.PagedContent
import app.data.PlayerData
import app.data.ReactionRequest
import app.data.ReactionResult
import app.data.User
import app.data.WatchlistResponse
import app.data.WatchlistToggleRequest
import app.data.WatchlistToggleResult
import app.data.savePreferencesAction
import app.data.sessionDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Every server call of the app. [apiClient] is the API client that runs the requests and holds the
 * session's token (callers reach it as [session]); [tokenStore] keeps the tokens on the device.
 */
class Repository(@JvmField val apiClient: ApiClient, @JvmField val tokenStore: TokenStore) {

    /**
     * Returns the same client instance, so a token set through either session or apiClient is seen
     * under both names.
     */
    val session: ApiClient
        get() = apiClient

    /**
     * Movie and series listings ask for 40 per page and pass that same 40 to fetchPage, whose
     * fallback hasMore needs the two to match; page 2 gives "movies?page=2&per_page=40".
     */
    suspend fun fetchMoviesPage(page: Int): PagedContent<Content> =
        fetchPage("movies?page=" + page + "&per_page=40", page, 40)

    suspend fun fetchSeriesPage(page: Int): PagedContent<Content> =
        fetchPage("series?page=" + page + "&per_page=40", page, 40)

    suspend fun fetchContentDetails(id: Int, type: String): ContentDetail {
        val api = apiClient
        // Any type other than "series" is fetched as a movie: id 12 with type "tv" gives
        // "movies/12".
        val path = (if (type == "series") "series/" else "movies/") + id
        val envelope = withContext(Dispatchers.IO) { api.get<ContentDetail>(path) }
        return envelope.data
    }

    suspend fun fetchHistory(): List<HistoryItem> {
        val api = apiClient
        val envelope = withContext(Dispatchers.IO) { api.fetchHistory() }
        // The history list is the items under data, so the envelope's data itself is not returned.
        return (envelope.data as HistoryData).items
    }

    suspend fun saveHistory(id: Int, position: Long, duration: Long, season: Int?, episode: Int?) {
        val api = apiClient
        val request = HistoryRequest(id, position, duration, season, episode)
        // Encoded with the client's own Json instance, so the body follows the client's serializer
        // settings.
        val body = api.json.encodeToString(HistoryRequest.serializer(), request)
        withContext(Dispatchers.IO) { api.saveHistory(body) }
    }

    suspend fun fetchHome(): HomeData {
        val api = apiClient
        val envelope = withContext(Dispatchers.IO) { api.fetchHome() }
        return envelope.data
    }

    suspend fun fetchConfig(): AppConfig {
        val api = apiClient
        val envelope = withContext(Dispatchers.IO) { api.fetchConfig() }
        return envelope.data
    }

    suspend fun login(email: String, password: String): User {
        val api = apiClient
        val request = LoginRequest(email, password)
        val body = api.json.encodeToString(LoginRequest.serializer(), request)
        val envelope = withContext(Dispatchers.IO) { api.login(body) }
        val token = envelope.data.tokens.accessToken
        // The client takes the access token before the store write, so the next requests already
        // carry it; if the write throws, login throws too and no user is returned.
        api.authToken = token
        val auth = envelope.data.tokens
        val accessToken = auth.accessToken
        val refreshToken = auth.refreshToken
        tokenStore.context.sessionDataStore.edit(savePreferencesAction(tokenStore, accessToken, refreshToken))
        return envelope.data.user
    }

    suspend fun logout() {
        // The in-memory token is blanked first, then clear() empties every key of the session data
        // store, not only the two tokens that login wrote.
        apiClient.authToken = ""
        val store = tokenStore
        (store.context as Context).sessionDataStore.edit { prefs -> prefs.clear() }
    }

    suspend fun fetchCurrentUser(): User {
        val api = apiClient
        val envelope = withContext(Dispatchers.IO) { api.fetchCurrentUser() }
        return envelope.data
    }

    suspend fun fetchPlayback(id: Int, season: Int?, episode: Int?): PlayerData {
        // Season and episode are sent only together: id 7 with season 2 and no episode gives
        // "play/7", while season 2 and episode 5 give "play/7?season=2&episode=5".
        val query = if (season != null && episode != null) "?season=$season&episode=$episode" else ""
        val api = apiClient
        val path = "play/" + id + query
        val envelope = withContext(Dispatchers.IO) { api.get<PlayerData>(path) }
        return envelope.data
    }

    suspend fun react(id: Int, reaction: String): ReactionResult {
        val api = apiClient
        val path = "content/" + id + "/react"
        val request = ReactionRequest(reaction)
        val body = api.json.encodeToString(ReactionRequest.serializer(), request)
        val envelope = withContext(Dispatchers.IO) { api.post<ReactionResult>(path, body) }
        return envelope.data
    }

    suspend fun fetchReactions(id: Int): ReactionResult {
        val api = apiClient
        val path = "content/" + id + "/reactions"
        val envelope = withContext(Dispatchers.IO) { api.get<ReactionResult>(path) }
        return envelope.data
    }

    suspend fun search(query: String): List<Content> {
        // The query is form-encoded, so "star wars" becomes "star+wars"; only the first page of up
        // to 60 matches of any type is fetched, and no paging meta is kept.
        val encodedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8.toString())
        val api = apiClient
        val path = "search?q=" + encodedQuery + "&type=all&page=1&per_page=60"
        val envelope = withContext(Dispatchers.IO) { api.get<List<Content>>(path) }
        return envelope.data
    }

    suspend fun postComment(id: Int, text: String): CommentCreateResult {
        val api = apiClient
        val path = "content/" + id + "/comments"
        val request = CommentRequest(text)
        val body = api.json.encodeToString(CommentRequest.serializer(), request)
        val envelope = withContext(Dispatchers.IO) { api.post<CommentCreateResult>(path, body) }
        return envelope.data
    }

    suspend fun toggleWatchlist(id: Int): Boolean {
        val api = apiClient
        val request = WatchlistToggleRequest(id)
        val body = api.json.encodeToString(WatchlistToggleRequest.Companion.serializer(), request)
        val envelope = withContext(Dispatchers.IO) { api.toggleWatchlist(body) }
        return (envelope.data as WatchlistToggleResult).inWatchlist
    }

    suspend fun fetchWatchlist(): List<Content> {
        val api = apiClient
        val envelope = withContext(Dispatchers.IO) { api.fetchWatchlist() }
        return (envelope.data as WatchlistResponse).items
    }

    suspend fun fetchComments(id: Int, page: Int, perPage: Int): CommentsData {
        val api = apiClient
        // Example: id 5, page 2, perPage 20 gives "content/5/comments?page=2&per_page=20".
        val path = "content/" + id + "/comments?page=" + page + "&per_page=" + perPage
        val envelope = withContext(Dispatchers.IO) { api.get<CommentsData>(path) }
        return envelope.data
    }

    suspend fun fetchPage(path: String, page: Int, perPage: Int): PagedContent<Content> {
        val api = apiClient
        val envelope = withContext(Dispatchers.IO) { api.getList(path) }
        val data = envelope.data
        // The data is read as a list only to count it; data that is not a List makes this cast
        // throw.
        val size = (data as List<*>).size
        val items = data
        // A full page implies there may be more. Example: page 3 with 40 items gives next 4 and
        // hasMore true, while 25 items gives next 3 and hasMore false; the total counts the items
        // up to this page. The server's meta is used whenever present.
        val nextPage = page + (if (items.size >= perPage) 1 else 0)
        val hasMore = items.size >= perPage
        // Example for the total: page 3 with 25 items gives 2 × 40 + 25 = 105.
        val fallbackMeta = ApiMeta(hasMore, page, perPage, (page - 1) * perPage + size, nextPage)
        val meta = envelope.meta
        // Server meta, when present, replaces the fallback whole; the fallback is built on every
        // call but returned only when envelope.meta is null.
        return PagedContent(items, meta ?: fallbackMeta)
    }

    suspend fun fetchContentState(id: Int): ContentState {
        val api = apiClient
        // Per-title user state: id 9 gives "user/content-state/9".
        val path = "user/content-state/" + id
        val envelope = withContext(Dispatchers.IO) { api.get<ContentState>(path) }
        return envelope.data
    }

    suspend fun fetchContinueWatching(): List<Content> {
        val api = apiClient
        val envelope = withContext(Dispatchers.IO) { api.fetchContinueWatching() }
        // Only the items list under data is returned.
        return envelope.data.items
    }
}
