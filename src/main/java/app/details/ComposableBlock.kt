/*
 * Renders one list cell chosen by kind: a quality option row, a season tab, or a titled season
 * block with a horizontal episode row. content casts the untyped items, selected and callback
 * values per kind, and index picks the item for each call.
 */
package app.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.data.Quality
import app.data.Season

class ComposableBlock(
    private val items: List<Any?>,
    private val selected: Any?,
    private val callback: Any?,
    private val kind: Int
) {
    @Composable
    fun content(
        scope: LazyItemScope,
        index: Int
    ) {
        // Kind 0 needs Quality items and a (Quality) -> Unit callback, and kind 1 needs Season
        // items and a MutableIntState. Other kinds take Season items, with selected holding the
        // episode click handler and callback holding the focus handler.
        when (kind) {
            0 -> {
                val onSelect = callback as (Quality) -> Unit
                val quality = items[index] as Quality
                val title = quality.label.isBlank().let { if (it) "پخش خودکار" else quality.label }
                // Blank parts are dropped before joining, so size "1.2 GB" with a blank audio
                // label gives "1.2 GB" with no stray separator.
                val subtitle = listOf(quality.size, quality.audioLabel)
                    .filterNot { it.isBlank() }
                    .joinToString(" • ")
                // Rows match by url, so a null selection marks no row.
                OptionRow(
                    title = title,
                    description = subtitle,
                    selected = quality.url == (selected as Quality?)?.url,
                    onClick = { onSelect(quality) }
                )
            }
            1 -> {
                val selection = callback as MutableIntState
                val season = items[index] as Season
                // The tab is marked when its season number equals the selected one, and a click
                // writes that number into the shared int state.
                SeasonTab(
                    season = season,
                    selected = (selected as Season?)?.let { season.season == it.season } ?: false,
                    onClick = { selection.intValue = season.season }
                )
            }
            else -> {
                val onEpisodeClick = selected as Function3<Any?, Any?, Any?, Unit>
                val onFocus = callback as () -> Unit
                val season = items[index] as Season
                Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    // A blank name falls back to a fixed label that includes the season number.
                    val title = season.name.isBlank().let { if (it) "فصل ${season.season}" else season.name }
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 23.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The row's items come from a KeyEventHandler built from this season and both
                    // handlers, called on the row's scope.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 5.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        content = { KeyEventHandler(season, onEpisodeClick, onFocus)(this) }
                    )
                }
            }
        }
    }
}
