/*
 * Defines stateless composable lambda values that callers pass as slots: edge and backdrop
 * overlays, button and dialog labels, a brand header, an item info panel, list and grid filler
 * items, and a separator. Each value is typed with the receiver scope its slot expects
 * (AnimatedVisibilityScope, RowScope, LazyItemScope, LazyGridItemScope), so it can be passed
 * directly to that slot. BackdropContent and ItemInfoPanel take a nullable Content. With null they
 * still draw their gradients or frame, but no item data. No value here keeps state of its own;
 * everything shown comes from the arguments.
 */
package app.details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.Content
import app.image.NetworkImage
import app.ui.BackgroundColor
import app.ui.DividerDefaults
import app.ui.DividerStyle

// Dark shade at the top and bottom edges of the screen.
val EdgeShadeOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        Modifier.fillMaxSize().background(
            Brush.verticalGradient(
                listOf(
                    Color.Black.copy(alpha = 0.72f),
                    Color.Transparent,
                    Color.Transparent,
                    Color.Black.copy(alpha = 0.9f)
                )
            )
        )
    )
}

/**
 * Renders the same escaped literal as ExitDialogCancelText, so changing one label leaves the other
 * unchanged.
 */
val CancelButtonText: @Composable RowScope.() -> Unit = {
    Text("\u0627\u0646\u0635\u0631\u0627\u0641")
}

/**
 * Same literal as ExitDialogConfirmText; the two are separate values and must be edited
 * separately.
 */
val ExitButtonText: @Composable RowScope.() -> Unit = {
    Text("\u062e\u0631\u0648\u062c")
}

val GotItButtonText: @Composable RowScope.() -> Unit = {
    Text("\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645")
}

/**
 * Centers the bold brand name above a smaller subtitle line drawn in colorSubtitle.
 */
val BrandHeader: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("RoboMoviez", color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.Bold)
        Text(
            "\u0633\u06cc\u0646\u0645\u0627 \u0631\u0648\u06cc \u062a\u0644\u0648\u06cc\u0632\u06cc\u0648\u0646",
            color = colorSubtitle,
            fontSize = 11.sp
        )
    }
}

/**
 * The label is drawn at 40% white with its own padding, so it takes the same space wherever the
 * slot places it.
 */
val BrowseLabel: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        "\u0645\u0631\u0648\u0631",
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 5.dp),
        color = Color.White.copy(alpha = 0.4f),
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Layers stack in declaration order: the image first, then the horizontal gradient, then the
 * vertical one. Each later layer covers the earlier ones, so moving the image below the gradients
 * would hide the shading.
 */
val BackdropContent: @Composable (Content?) -> Unit = { item ->
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (item != null) {
            // isBlank also treats a whitespace-only backdrop as missing, so such a value falls
            // back to the poster instead of being requested.
            val backdropUrl = item.backdrop
            // Falls back to the poster when no backdrop is set.
            NetworkImage(
                if (backdropUrl.isBlank()) item.poster else backdropUrl,
                item.title,
                Modifier.fillMaxSize(),
                ContentScale.Crop
            )
        }
        // The three colors are spaced evenly across the width: transparent at one edge, the partly
        // transparent shade at the middle and the opaque shade at the far edge.
        Box(
            Modifier.fillMaxSize().background(
                Brush.horizontalGradient(listOf(Color.Transparent, Color(0xA807070B), Color(0xFF07070B)))
            )
        )
        // Ends in BackgroundColor at the bottom edge, after two translucent dark stops higher up.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(listOf(Color(0x2607070B), Color(0x7607070B), BackgroundColor))
            )
        )
    }
}

/**
 * Background and border come before padding in the modifier chain, so they cover the full fixed
 * 82dp box while the text sits inside the padding.
 */
val ItemInfoPanel: @Composable (Content?) -> Unit = { item ->
    Box(
        Modifier.fillMaxWidth()
            .height(82.dp)
            .background(Color.Black.copy(alpha = 0.34f), RoundedCornerShape(14.dp))
            .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(14.dp))
            .padding(horizontal = 18.dp, vertical = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // A null item leaves only the empty rounded frame.
        if (item != null) {
            Column(verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.Start) {
                Text(
                    item.title,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Entries keep this order: type label, rating, year, country, then at most two
                // genres. Empty or blank parts are skipped rather than left as gaps.
                val details = buildList {
                    // The match is exact, so any type other than the string "series", including a
                    // different case, gets the second literal.
                    add(if (item.type == "series") "\u0633\u0631\u06cc\u0627\u0644" else "\u0641\u06cc\u0644\u0645")
                    val rating = item.imdb
                    if (rating != null) {
                        add("IMDb " + rating.toDouble())
                    }
                    val year = item.getYear().takeUnless { it.isBlank() }
                    if (year != null) {
                        add(year)
                    }
                    // A missing "country" key and a blank value are both turned into null by
                    // orEmpty plus takeUnless, so neither adds an entry.
                    val country = item.taxonomies["country"].orEmpty().takeUnless { it.isBlank() }
                    if (country != null) {
                        add(country)
                    }
                    // take(2) adds every genre when there are fewer than two and nothing when the
                    // list is empty.
                    addAll(item.genres.take(2))
                }
                // For example, a rating of 8 with genres A and B and a blank year and country
                // gives "<type label>  •  IMDb 8.0  •  A  •  B". Anything past one line is cut
                // with an ellipsis.
                Text(
                    details.joinToString("  \u2022  "),
                    color = colorSubtitle,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The excerpt takes priority and the full description is used only when the
                // excerpt is blank. If both are blank, the third line is not emitted and the panel
                // shows two lines.
                val summary = item.excerpt
                val description = if (summary.isBlank()) item.description else summary
                if (!description.isBlank()) {
                    // TextAlign.Right aligns to the right edge whatever the layout direction,
                    // unlike TextAlign.End.
                    Text(
                        description,
                        color = Color.White.copy(alpha = 0.74f),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Right,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Passes an escaped literal and true to LoadingMessage as a lazy list item.
 */
val LoadingMoreItem: @Composable LazyItemScope.() -> Unit = {
    LoadingMessage("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0639\u0646\u0627\u0648\u06cc\u0646 \u0628\u06cc\u0634\u062a\u0631\u2026", true)
}

/**
 * A fixed 34dp spacer emitted as a grid item, adding empty space where the grid places it.
 */
val BottomSpacerItem: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(Modifier.height(34.dp))
}

val ExitDialogCancelText: @Composable RowScope.() -> Unit = {
    Text("\u0627\u0646\u0635\u0631\u0627\u0641")
}

val ExitDialogConfirmText: @Composable RowScope.() -> Unit = {
    Text("\u062e\u0631\u0648\u062c")
}

/**
 * Label for the install action; LaterButtonText is its counterpart.
 */
val InstallUpdateButtonText: @Composable RowScope.() -> Unit = {
    Text("\u0646\u0635\u0628 \u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f")
}

val LaterButtonText: @Composable RowScope.() -> Unit = {
    Text("\u0628\u0639\u062f\u0627\u064b")
}

// Shape builder that only closes the current path.
val ClosePath: Path.(Size, LayoutDirection) -> Unit = { _, _ ->
    close()
}

/**
 * Padding is applied before height, so the slot is the thickness plus vertical padding on both
 * sides. Only the inner thickness strip is filled with style.color.
 */
val SeparatorLine: @Composable (DividerStyle) -> Unit = { style ->
    Box(
        Modifier.padding(vertical = DividerDefaults.VerticalPadding)
            .fillMaxWidth()
            .height(DividerDefaults.Thickness)
            .background(style.color, RectangleShape)
    )
}
