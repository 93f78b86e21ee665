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

// چهار لایه: زمینه، نوار به عرض bufferedFraction، نوار به عرض playedFraction و دایره‌ای که به نسبت playedFraction جابه‌جا می‌شود
class ConstrainedBoxContent(
    val bufferedFraction: Float,
    val playedFraction: Float,
    val focused: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        boxScope: BoxWithConstraintsScope,
    ) {
        val boxWithConstraintsScope = boxScope
        val trackModifier = Modifier
            .fillMaxWidth(1.0f)
            .height(4.dp)
            .clip(RoundedCornerShape(10.dp))
        val trackColor =
            Color.White.copy(alpha = 0.18f)
        val track = trackModifier.background(
            trackColor,
            RectangleShape
        )
        Box(track)
        Box(
            Modifier
                .fillMaxWidth(bufferedFraction)
                .height(4.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White.copy(alpha = 0.32f), RectangleShape)
        )
        // The third bar's thickness is 6 while focused is true and 4 otherwise.
        val barHeight = (if (focused.value) 6 else 4).toFloat()
        Box(
            Modifier
                .fillMaxWidth(playedFraction)
                .height(barHeight.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(colorError, RectangleShape)
        )
        // With no bounded max width, availableWidth stays infinite. The circle offset then becomes
        // infinite unless playedFraction is 0, which gives NaN.
        var availableWidth =
            Float.POSITIVE_INFINITY
        if (boxWithConstraintsScope.constraints.hasBoundedWidth) {
            availableWidth =
                boxWithConstraintsScope.maxWidth.value
        }
        val thumbSize =
            if (focused.value) {
                14f
            } else {
                10f
            }
        // The circle moves along the free width. For example, availableWidth = 200, thumbSize = 10 and
        // playedFraction = 0.5 give an offset of 0.5 × 190 = 95. A playedFraction of 1 puts
        // its edge at the far end.
        Box(
            Modifier
                .padding(start = (playedFraction * (availableWidth - thumbSize)).dp)
                .size(thumbSize.dp)
                .clip(CircleShape)
                .background(Color.White, RectangleShape)
        )
    }
}
