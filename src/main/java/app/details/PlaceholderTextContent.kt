/*
 * Builds composable slot lambdas from a State captured at creation. Each lambda reads the state's
 * value when it composes rather than when it is built, so one lambda can be created once and still
 * follow later changes. The toast shows a message or an empty string. The two field decorations
 * show a hint while their text is blank and always call the field's inner content afterwards.
 */
package app.details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A null message still draws the rounded box with empty text, so callers hide the toast through
 * their visibility slot rather than by clearing the value.
 */
fun messageToastContent(message: State<String?>): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        Modifier.background(Color(0xF0282832), RoundedCornerShape(16.dp))
            .padding(horizontal = 26.dp, vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        val value = message.value
        Text(
            if (value == null) "" else value,
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

// Shows a hint while the search field is empty.
fun searchFieldDecoration(query: State<String>): @Composable (@Composable () -> Unit) -> Unit = { inner ->
    if (query.value.isBlank()) {
        // Because isBlank is used, a query of only spaces still shows the hint. The hint is
        // emitted before inner(), which runs in every case.
        Text(
            "\u0646\u0627\u0645 \u0641\u06cc\u0644\u0645 \u06cc\u0627 \u0633\u0631\u06cc\u0627\u0644",
            color = colorSubtitle,
            fontSize = 16.sp
        )
    }
    inner()
}

// Shows a hint while the comment field is empty.
fun commentFieldDecoration(comment: State<String>): @Composable (@Composable () -> Unit) -> Unit = { inner ->
    if (comment.value.isBlank()) {
        // Same pattern as the search decoration: a whitespace-only comment keeps the hint, and
        // inner() is called every time.
        Text(
            "\u062f\u06cc\u062f\u06af\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f\u2026",
            color = colorSubtitle,
            fontSize = 16.sp
        )
    }
    inner()
}
