package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The screen's background, the dark that the backdrop's gradients end in. */
val BackgroundColor = Color(0xFF07070B)

/** Spacing above and below a separator line, and its thickness. */
object DividerDefaults {
    // The padding applies above and below, so a separator takes 8 + 1 + 8 = 17dp of height.
    val VerticalPadding = 8.dp
    val Thickness = 1.dp
}

/** The colour a separator line is drawn in. */
class DividerStyle(val color: Color)
