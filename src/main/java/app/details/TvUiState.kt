/*
 * Holds the UI state as one immutable value, so updaters such as RefreshStateLoop replace fields
 * through copy rather than mutating them. The defaults describe a first load: the home route,
 * loading set, empty lists, page 1, and no user, detail or player.
 */
package app.details

import app.data.AppConfig
import app.data.CommentItem
import app.data.Content
import app.data.ContentDetail
import app.data.ContentState
import app.data.HistoryItem
import app.data.HomeData
import app.data.PlayerData
import app.data.ReactionResult
import app.data.User

/**
 * commentsOpen defaults to true, while every other flag except loading defaults to false.
 */
data class TvUiState(
    val route: KeyedValue = AppRoute.Home,
    val loading: Boolean = true,
    val loadingMore: Boolean = false,
    val home: HomeData? = null,
    val continueWatching: List<Content> = emptyList(),
    val watchlistPreview: List<Content> = emptyList(),
    val list: List<Content> = emptyList(),
    val listPage: Int = 1,
    val listHasMore: Boolean = false,
    val history: List<HistoryItem> = emptyList(),
    val detail: ContentDetail? = null,
    val contentState: ContentState? = null,
    val reactions: ReactionResult = ReactionResult(),
    val comments: List<CommentItem> = emptyList(),
    val commentsTotal: Int = 0,
    val commentsOpen: Boolean = true,
    val player: PlayerData? = null,
    val playerStartPosition: Long = 0L,
    val user: User? = null,
    val query: String = "",
    val inWatchlist: Boolean = false,
    val appConfig: AppConfig? = null,
    val authError: String? = null,
    val errorMessage: String? = null,
    val showSubscriptionRequired: Boolean = false,
)
