package app.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun AnimatedLabelContent(entry: RailEntry, color: Color, focused: Boolean) {
    // The second weight is used only when the item is not selected and focused is false; either
    // condition alone selects the first.
    Text(
        entry.label,
        color = color,
        fontSize = 14.sp,
        fontWeight = if (entry.selected || focused) FontWeight.Bold else FontWeight.Medium,
        softWrap = false,
        maxLines = 1,
    )
}
