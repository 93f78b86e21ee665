/*
 * Lays out the header item of a details screen: a fixed-size poster at the left edge and a
 * right-aligned column beside it, both in one 440 dp box. The column holds the title, a row of tag
 * chips, a clipped description and two rows of action buttons. The function returns a composable
 * lambda that reads the values it was called with, so a lazy list can take it as item content.
 * Every playback button is built from the one onWatch callback, and every button reports focus
 * through onContentFocused. Click objects are wrapped in remember, keyed on the values they
 * capture, so each one is rebuilt only when those values change.
 */
package app.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.WatchCallback
import app.data.ContentDetail
import app.data.ContentState
import app.data.Episode
import app.data.HistoryProgress
import app.data.ReactionResult
import app.data.Season
import coil.compose.AsyncImage

/**
 * The poster is 400 dp tall inside a 440 dp box and is centred vertically, so it leaves 20 dp
 * above and below.
 */
internal val PosterWidth = 270.dp
internal val PosterHeight = 400.dp
/**
 * This fill is drawn behind the image inside the rounded corners, so it shows wherever the image
 * draws nothing.
 */
internal val PosterBackground = Color(0xFF23232D)

internal fun detailsContent(
    item: ContentDetail,
    showResume: Boolean,
    onWatch: (Int?, Int?, Boolean) -> Unit,
    resumeInfo: HistoryProgress?,
    onContentFocused: () -> Unit,
    lastSeason: Season?,
    lastEpisode: Episode?,
    firstSeason: Season?,
    firstEpisode: Episode?,
    inWatchlist: Boolean,
    onWatchlistToggle: () -> Unit,
    reactions: ReactionResult,
    onVote: (String) -> Unit,
    contentState: ContentState?
): @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().height(440.dp)) {
        // A blank fatitle (empty or whitespace only) falls back to title. The heading below
        // repeats the same rule.
        val name = if (item.fatitle.isBlank()) item.title else item.fatitle
        AsyncImage(
            model = item.poster,
            contentDescription = name,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .width(PosterWidth)
                .height(PosterHeight)
                .background(PosterBackground, RoundedCornerShape(15.dp))
                .border(2.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(15.dp)),
            contentScale = ContentScale.Crop
        )
        // The poster and this column share one box, so they sit side by side without touching only
        // when the box is at least 1030 dp wide (270 + 760).
        Column(
            modifier = Modifier.align(Alignment.CenterEnd).widthIn(max = 760.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The title is capped at two lines, and longer text ends in an ellipsis.
            Text(
                text = if (item.fatitle.isBlank()) item.title else item.fatitle,
                color = Color.White,
                fontSize = 44.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right,
                lineHeight = 54.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Row(horizontalArrangement = Arrangement.spacedBy(9.dp)) {
                // One label is used when type equals "series", and the other for every other
                // value, including "movie".
                tagLabel(if (item.type == "series") "\u0633\u0631\u06cc\u0627\u0644" else "\u0641\u06cc\u0644\u0645")
                val imdb = item.imdb
                if (imdb != null) {
                    tagLabel("IMDb " + imdb.toDouble(), true)
                }
                // A blank code is dropped, so an empty chip is never drawn.
                val imdbCode = item.imdbCode.takeUnless { it.isBlank() }
                if (imdbCode != null) {
                    tagLabel(imdbCode)
                }
                val excerpt = item.excerpt.takeUnless { it.isBlank() }
                if (excerpt != null) {
                    tagLabel(excerpt)
                }
                // At most three genres are shown. A shorter or empty list just draws fewer chips.
                item.genres.take(3).forEach { genre ->
                    tagLabel(genre)
                }
            }
            // A blank description falls back to content.
            val description = item.description.takeUnless { it.isBlank() } ?: item.content
            // The description is cut to five lines with an ellipsis.
            Text(
                text = description,
                color = Color(0xFFD4D4DD),
                fontSize = 16.sp,
                textAlign = TextAlign.Right,
                lineHeight = 27.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5
            )
            // The playback row depends on showResume, type and the last season and episode. A
            // series with both known and showResume true shows resume (primary) and play-last. A
            // movie without resume shows only play-movie. A movie with resume shows resume and
            // play-from-start.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                if (showResume) {
                    // WatchCallback gets onWatch, the constant 12 and resumeInfo. It is rebuilt
                    // only when onWatch or resumeInfo changes.
                    val resume = remember(onWatch, resumeInfo) { WatchCallback(onWatch, 12, resumeInfo) }
                    ActionButton(
                        "\u0627\u062f\u0627\u0645\u0647 \u062a\u0645\u0627\u0634\u0627",
                        2131034209,
                        resume,
                        primary = true,
                        onFocus = onContentFocused
                    )
                }
                // Play-last is primary only when there is no resume button, so this branch always
                // leaves exactly one primary playback button.
                if (item.type == "series" && lastSeason != null && lastEpisode != null) {
                    val playLast = remember(onWatch, lastSeason, lastEpisode) {
                        ValueChangeAction(onWatch, lastSeason, lastEpisode, 0)
                    }
                    ActionButton(
                        "\u067e\u062e\u0634 \u0622\u062e\u0631\u06cc\u0646 \u0642\u0633\u0645\u062a",
                        2131034199,
                        playLast,
                        primary = !showResume,
                        onFocus = onContentFocused
                    )
                } else if (!showResume) {
                    // This branch also catches a series that lacks lastSeason or lastEpisode.
                    // FalseCallbackAction gets 0 here and 1 for play-from-start below.
                    val playMovie = remember(onWatch) { FalseCallbackAction(onWatch, 0) }
                    ActionButton(
                        "\u067e\u062e\u0634 \u0641\u06cc\u0644\u0645",
                        2131034199,
                        playMovie,
                        primary = true,
                        onFocus = onContentFocused
                    )
                }
                // A movie that can be resumed also offers a restart, which is drawn as a
                // non-primary button.
                if (item.type == "movie" && showResume) {
                    val playFromStart = remember(onWatch) { FalseCallbackAction(onWatch, 1) }
                    ActionButton(
                        "\u067e\u062e\u0634 \u0627\u0632 \u0627\u0628\u062a\u062f\u0627",
                        2131034199,
                        playFromStart,
                        onFocus = onContentFocused
                    )
                }
            }
            // The second row always holds the watchlist and both vote buttons. The start button is
            // added before them only when its condition holds.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The start button appears only for a series with both a first season and a first
                // episode present.
                if (item.type == "series" && firstSeason != null && firstEpisode != null) {
                    val startSeries = remember(onWatch, firstSeason, firstEpisode) {
                        // This takes the final argument 1, while play-last above takes 0.
                        ValueChangeAction(onWatch, firstSeason, firstEpisode, 1)
                    }
                    ActionButton(
                        "\u0634\u0631\u0648\u0639 \u0633\u0631\u06cc\u0627\u0644",
                        2131034222,
                        startSeries,
                        onFocus = onContentFocused
                    )
                }
                // The label and the second argument both switch on inWatchlist. The toggle
                // callback is passed through as it is.
                ActionButton(
                    if (inWatchlist) "\u062d\u0630\u0641 \u0627\u0632 \u0641\u0647\u0631\u0633\u062a \u0645\u0646"
                    else "\u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u0641\u0647\u0631\u0633\u062a \u0645\u0646",
                    if (inWatchlist) 2131034200 else 2131034194,
                    onWatchlistToggle,
                    onFocus = onContentFocused
                )
                // Like and dislike differ only in the code passed to FeedbackClickAction: 1 for like, 2
                // for dislike.
                val like = remember(onVote) { FeedbackClickAction(onVote, 1) }
                // Like is primary only when contentState.reaction equals "like". A null
                // contentState makes both vote buttons non-primary. The count comes first in the
                // label, for example "12 " followed by the fixed text.
                ActionButton(
                    reactions.likes.toString() + " \u067e\u0633\u0646\u062f",
                    2131034198,
                    like,
                    primary = contentState?.reaction == "like",
                    onFocus = onContentFocused
                )
                val dislike = remember(onVote) { FeedbackClickAction(onVote, 2) }
                ActionButton(
                    reactions.dislikes.toString() + " \u0646\u067e\u0633\u0646\u062f",
                    2131034196,
                    dislike,
                    primary = contentState?.reaction == "dislike",
                    onFocus = onContentFocused
                )
            }
        }
    }
}
