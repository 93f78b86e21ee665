package app.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun AnimatedLabelContent(info: RailEntry, color: Color, visible: Boolean) {
    // The second weight is used only when the item is not selected and visible is false; either
    // condition alone selects the first.
    Text(
        info.label,
        color = color,
        fontSize = 14.sp,
        fontWeight = if (info.selected || visible) FontWeight.Bold else FontWeight.Medium,
        softWrap = false,
        maxLines = 1,
    )
}
