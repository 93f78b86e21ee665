package app.details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.scale

// kind 0 fills a subtitle track list; any other kind draws a path over the content.
class ListOrDrawLambda(
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any) -> Unit {
    /**
     * Fields are untyped; their meaning depends on kind, and a mismatched kind fails with a
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                val tracks = first as List<PlayerSubtitle>
                val selectedTrack = second as PlayerSubtitle?
                val onSelect = third as (PlayerSubtitle) -> Unit
                val listScope = receiver as LazyListScope
                // Track addresses are used as list keys, so they must be unique within tracks.
                listScope.items(tracks, key = { it.url }) { track ->
                    SubtitleFormatLabel(tracks, tracks.indexOf(track), flag, selectedTrack, onSelect)
                }
            }
            else -> {
                val visible = first as () -> Boolean
                val path = second as Path
                val brush = third as Brush
                val drawScope = receiver as ContentDrawScope
                // The content is drawn first so the path is painted on top of it.
                drawScope.drawContent()
                // visible is read at draw time, so the overlay follows its current value without
                // rebuilding this object.
                if (visible()) {
                    if (flag) {
                        // Mirrored horizontally around the center.
                        drawScope.scale(-1f, 1f) { drawPath(path, brush) }
                    } else {
                        drawScope.drawPath(path, brush)
                    }
                }
            }
        }
    }
}
