/*
 * Draws one subtitle option, labelled with its name and a format inferred from the ending of the
 * URL path.
 */
package app.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun SubtitleFormatLabel(
    subtitles: List<PlayerSubtitle>,
    index: Int,
    showSelected: Boolean,
    selectedSubtitle: PlayerSubtitle?,
    onSelect: (PlayerSubtitle) -> Unit,
) {
    val subtitle = subtitles[index]
    val path = urlPath(subtitle.url)
    // The match is case-sensitive and checks only the ending, so ".VTT" or an unknown extension
    // falls to the else branch; for example, "a/b.srt" gives "SRT / WebVTT".
    val format = when {
        path.endsWith(".vtt") -> "WebVTT"
        path.endsWith(".ass") || path.endsWith(".ssa") -> "ASS / SSA"
        path.endsWith(".ttml") || path.endsWith(".xml") -> "TTML"
        path.endsWith(".srt") -> "SRT / WebVTT"
        else -> "WebVTT"
    }
    OptionRow(
        title = subtitle.label.orEmpty(),
        description = format,
        selected = showSelected && selectedSubtitle?.url == subtitle.url,
        onClick = remember(onSelect, subtitle) { { onSelect(subtitle) } },
    )
}
