package app.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

// چهار لایه: زمینه، نوار به عرض horizontalPadding، نوار به عرض verticalPadding و دایره‌ای که به نسبت verticalPadding جابه‌جا می‌شود
class ConstrainedBoxContent(
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val visible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        boxScope: BoxWithConstraintsScope,
    ) {
        val boxWithConstraintsScope = boxScope
        val align = Modifier
            .fillMaxWidth(1.0f)
            .height(4.dp)
            .clip(RoundedCornerShape(10.dp))
        val colorProvider2 =
            Color.White.copy(alpha = 0.18f)
        val borderProvider = align.background(
            colorProvider2,
            RectangleShape
        )
        Box(borderProvider)
        Box(
            Modifier
                .fillMaxWidth(horizontalPadding)
                .height(4.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White.copy(alpha = 0.32f), RectangleShape)
        )
        // The third bar's thickness is 6 while visible is true and 4 otherwise.
        val horizontalAlignment = (if (visible.value) 6 else 4).toFloat()
        Box(
            Modifier
                .fillMaxWidth(verticalPadding)
                .height(horizontalAlignment.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(colorError, RectangleShape)
        )
        // With no bounded max width, f2 stays infinite. The circle offset then becomes
        // infinite unless verticalPadding is 0, which gives NaN.
        var f2 =
            Float.POSITIVE_INFINITY
        if (boxWithConstraintsScope.constraints.hasBoundedWidth) {
            f2 =
                boxWithConstraintsScope.maxWidth.value
        }
        val width =
            if (visible.value) {
                14f
            } else {
                10f
            }
        // The circle moves along the free width. For example, f2 = 200, width = 10 and
        // verticalPadding = 0.5 give an offset of 0.5 × 190 = 95. A verticalPadding of 1 puts
        // its edge at the far end.
        Box(
            Modifier
                .padding(start = (verticalPadding * (f2 - width)).dp)
                .size(width.dp)
                .clip(CircleShape)
                .background(Color.White, RectangleShape)
        )
    }
}
