package app.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.ContentDetail

/**
 * Three-argument callbacks for several composables; [mode] selects the one that runs and
 * [first] and [second] hold the values it captured.
 */
class ComposableLambdaFactory(
    private val first: Any?,
    private val mode: Int,
    private val second: Any?
) : (Any?, Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (mode) {
            0 -> {
                // Loads the open detail page with the picked values
                val viewModel = this.first as PlayerViewModel
                val route = this.second as KeyedValue
                val total = p1 as Int?
                val loaded = p2 as Int?
                val isInitial = p3 as Boolean
                // The route must be a detail route; any other route makes this cast throw.
                viewModel.openPlayer((route as DetailKey).contentId, total, loaded, isInitial)
                return Unit
            }
        }
    }

    /** The composable modes: 1 decorates a text field around [inner], 2 draws the info card. */
    @Composable
    operator fun invoke(inner: @Composable () -> Unit = {}) {
        when (mode) {
            1 -> {
                // Text field decoration: shows the placeholder while the text is blank
                val text = this.first as String
                val placeholder = this.second as String
                // The placeholder shows only for blank text.
                if (text.isBlank()) {
                    Text(placeholder, color = colorSubtitle, fontSize = 17.sp)
                }
                // Inner content is always drawn, with or without the placeholder.
                inner()
            }
            2 -> {
                // Info card of the detail page
                val detail = this.first as ContentDetail
                val sections = this.second as List<*>
                val background = Color(3642103326L)
                val cornerRadius = 15f
                val white = Color.White
                val alignment = Alignment.CenterHorizontally
                Column(
                    Modifier.fillMaxWidth(1.0f)
                        .background(background, RoundedCornerShape(cornerRadius.dp))
                        .border(1.dp, white.copy(alpha = 0.08f), RoundedCornerShape(cornerRadius.dp))
                        .padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = alignment
                ) {
                    // Title based on content type
                    val label = if (detail.type == "series") {
                        "اطلاعات سریال"
                    } else {
                        "اطلاعات فیلم"
                    }
                    Text(label, color = white, fontSize = 23.sp, fontWeight = FontWeight.Bold)
                    // One block per titled section
                    // Each section must be a Pair of a title string and a list; anything else
                    // fails the cast.
                    for (section in sections as Iterable<Pair<*, *>>) {
                        DetailInfoSection(section.first as String, section.second as List<*>)
                    }
                }
            }
        }
    }
}
