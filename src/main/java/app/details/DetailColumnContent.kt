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
    private val isSaved: Boolean,
    private val onSave: (Any?, Any?, Any?) -> Unit,
    private val playerState: HistoryProgress?,
    private val onPlay: () -> Unit,
    private val selectedQuality: Season?,
    private val episode: Episode?,
    private val initialQuality: Season?,
    private val initialEpisode: Episode?,
    private val showComments: Boolean,
    private val onComments: () -> Unit,
    private val info: ReactionResult,
    private val onBack: (String) -> Unit,
    private val subtitles: ContentState?,
    private val isSeries: Boolean,
    private val isLive: Boolean,
    private val comments: List<CommentItem>,
    private val modifier: MutableState<Any?>,
    private val contentModifier: MutableState<String>,
    private val onReport: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Fixed keys keep the hero, info and comments items stable while the season rows before
        // comments change count.
        scope.item(key = "detail-hero") {
            detailsContent(
                detail,
                isSaved,
                onSave,
                playerState,
                onPlay,
                selectedQuality,
                episode,
                initialQuality,
                initialEpisode,
                showComments,
                onComments,
                info,
                onBack,
                subtitles,
            )(this)
        }
        // The info row is omitted entirely for empty extras, not rendered blank.
        if (extras.isNotEmpty()) {
            scope.item(key = "detail-info") {
                ComposableLambdaFactory(first = detail, arity = 2, second = extras)()
            }
        }
        // Season rows only appear when the type is exactly "series", and they get no keys, only a
        // content type.
        if (detail.type == "series") {
            val seasons = detail.seasons
            // Each season row draws the season at its index in the full seasons list.
            scope.items(seasons.size, contentType = ItemGetter(7, seasons)) { index ->
                ComposableBlock(seasons, onSave, onPlay, 2).content(this, index)
            }
        }
        scope.item(key = "comments") {
            OpinionsSection(isSeries, isLive, comments, modifier, onPlay, contentModifier, onReport).content()
        }
        // Unkeyed trailing item, always added after the comments.
        scope.item {
            detailsBottomSpacer()
        }
    }
}
