package app.update

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Java-callable forms of the Compose calls that the update screen's Java body (UpdateContentLambda)
// makes: Compose's own take value classes (Dp, Color, TextAlign), so their JVM names are mangled
// and Java cannot call them. Sizes are in dp; colours are Color values as ColorKt.Color(long) makes them.

fun background(modifier: Modifier, color: Long, shape: Shape) = modifier.background(Color(color.toULong()), shape)

/**
 * The width is in dp.
 */
fun border(modifier: Modifier, width: Float, color: Long, shape: Shape) = modifier.border(width.dp, Color(color.toULong()), shape)

fun width(modifier: Modifier, width: Float) = modifier.width(width.dp)

fun height(modifier: Modifier, height: Float) = modifier.height(height.dp)

/**
 * Sets both width and height to the same dp.
 */
fun size(modifier: Modifier, size: Float) = modifier.size(size.dp)

fun padding(modifier: Modifier, padding: Float) = modifier.padding(padding.dp)

/**
 * The radius applies to all four corners.
 */
fun rounded(radius: Float) = RoundedCornerShape(radius.dp)

/**
 * Returns the packed value, the form the other helpers take, so the result can be passed straight
 * back to them. A plain ARGB long would be read as a different colour.
 */
fun alpha(color: Long, alpha: Float) = Color(color.toULong()).copy(alpha = alpha).value.toLong()

@Composable
fun UpdateText(text: String, color: Long, size: Int, weight: FontWeight?, centered: Boolean) =
    Text(text, color = Color(color.toULong()), fontSize = size.sp, fontWeight = weight, textAlign = if (centered) TextAlign.Center else null)
