/*
 * Builds the item list of a content detail screen as a function applied to a LazyListScope.
 * Invoking it adds, in order, a hero item, an info item when extras are present, one row per
 * season for series, a comments section and a trailing spacer. All state and callbacks come from
 * the constructor, so each invocation rebuilds the same structure from the values the instance
 * captured.
 */
package app.details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.data.CommentItem
import app.data.ContentDetail
import app.data.ContentState
import app.data.Episode
import app.data.HistoryProgress
import app.data.ReactionResult
import app.data.Season

class DetailColumnContent(
    private val extras: List<Any?>,
    private val detail: ContentDetail,
    private val hasProgress: Boolean,
    private val onWatch: (Any?, Any?, Any?) -> Unit,
    private val progress: HistoryProgress?,
    private val onContentFocused: () -> Unit,
    private val lastSeason: Season?,
    private val lastEpisode: Episode?,
    private val firstSeason: Season?,
    private val firstEpisode: Episode?,
    private val inWatchlist: Boolean,
    private val onToggleWatchlist: () -> Unit,
    private val reactionResult: ReactionResult,
    private val onVote: (String) -> Unit,
    private val contentState: ContentState?,
    private val commentsOpen: Boolean,
    private val signedIn: Boolean,
    private val comments: List<CommentItem>,
    private val commentFocused: MutableState<Any?>,
    private val draft: MutableState<String>,
    private val onComment: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The stable keys let the lazy list keep the hero, info and comments items' state across
        // recompositions; the season rows and the spacer have no keys.
        scope.item(key = "detail-hero") {
            // detailsContent returns a function, which is applied to this item scope straight
            // away.
            detailsContent(
                detail,
                hasProgress,
                onWatch,
                progress,
                onContentFocused,
                lastSeason,
                lastEpisode,
                firstSeason,
                firstEpisode,
                inWatchlist,
                onToggleWatchlist,
                reactionResult,
                onVote,
                contentState,
            )(this)
        }
        // When extras is empty no info item is added, so the hero is followed directly by the
        // seasons or the comments.
        if (extras.isNotEmpty()) {
            scope.item(key = "detail-info") {
                ComposableLambdaFactory(first = detail, mode = 2, second = extras)()
            }
        }
        // Season rows appear only when the type string is exactly "series"; any other value skips
        // them.
        if (detail.type == "series") {
            val seasons = detail.seasons
            // Each season row draws the season at its index in the full seasons list.
            scope.items(seasons.size, contentType = ItemGetter(7, seasons)) { index ->
                ComposableBlock(seasons, onWatch, onContentFocused, 2).content(this, index)
            }
        }
        scope.item(key = "comments") {
            OpinionsSection(commentsOpen, signedIn, comments, commentFocused, onContentFocused, draft, onComment).content()
        }
        scope.item {
            detailsBottomSpacer()
        }
    }
}
