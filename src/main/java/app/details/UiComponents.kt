/*
 * Supplies the shared colors, sizes and Compose building blocks for content browsing screens:
 * titled horizontal rows of cards, two card styles, action buttons, error and loading panels, and
 * a collapsible navigation rail. Every focusable element goes through clickableWithActions. It
 * reports focus changes into a remembered isFocused flag, which the element reads to pick its
 * colors and borders. It also turns Up and Down key presses into optional onEnter and onExit
 * callbacks. ContentRow and ContinueWatchingRow give a caller's FocusRequester only to their first
 * card, so a screen can move focus into a row by requesting it, and NavigationRail stacks RailItem
 * entries above a RailFooterItem while animating its width from the expanded flag.
 */
@file:JvmName("UiComponents")

package app.details

import app.data.Content
import app.data.User
import app.image.NetworkImage
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** RoboMoviez brand colors. */
val colorPrimary = Color(0xFF050505)
/**
 * Used here as the dark fill of card image boxes, so it shows wherever the network image does not
 * cover the box.
 */
val colorOnPrimary = Color(0xFF141414)
val colorSurface = Color(0xFF202020)
/**
 * Main accent: the focused play badge, primary buttons, the progress fill and the rail highlights
 * all derive from it, often with reduced alpha.
 */
val colorError = Color(0xFFE50914)
val colorErrorDark = Color(0xFFB20710)
/**
 * Secondary text color for counts, detail lines and error messages.
 */
val colorSubtitle = Color(0xFFB3B3B3)
/**
 * Fills the subscription dot in RailFooterItem only while the user's subscription is active.
 */
val colorSuccess = Color(0xFF46D369)

/** Navigation rail widths in dp. */
val railWidthCollapsed = 78.dp
/**
 * NavigationRail animates its width between the collapsed and expanded values as its expanded flag
 * changes.
 */
val railWidthExpanded = 272.dp

/** Portrait card width and poster height in dp. */
val cardWidth = 113.dp
/**
 * Together with cardWidth this gives a portrait poster box of 113 by 160 dp, a width to height
 * ratio of about 0.71.
 */
val cardPosterHeight = 160.dp

/** List carousel item size in dp. */
val listItemWidth = 187.dp
/**
 * 187 by 104 dp gives a landscape box about 1.8 times wider than tall, which suits the backdrop
 * image MovieItemRow prefers.
 */
val listItemHeight = 104.dp

val iconSizeSmall = 152.dp
val iconSizeLarge = 229.dp

/** Corner shapes for buttons and cards. */
val buttonShape = RoundedCornerShape(12.dp)
/**
 * Each card clips and borders with the same shape, so the border follows the same rounded corners
 * as the clipped image.
 */
val cardShape = RoundedCornerShape(12.dp)

/**
 * Renders a titled row of cards and uses the landscape flag to pick MovieItemRow or
 * DetailedItemCard for every card in the row. Every card receives the same onEnter and onExit, so
 * pressing Up or Down on any card reaches the same callbacks, and onFocusedItem receives a card's
 * Content each time that card gains focus.
 */
@Composable
fun ContentRow(
    title: String,
    items: List<Content>,
    onItem: (Content) -> Unit,
    onFocusedItem: (Content) -> Unit,
    landscape: Boolean,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester?,
    onEnter: (() -> Unit)?,
    onExit: (() -> Unit)?,
) {
    // An empty list composes nothing, not even the header, so a focusRequester passed for this row
    // is never attached to any card.
    if (items.isEmpty()) return

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // SpaceBetween pushes the title and the count to opposite ends of the full-width header.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // The item count is followed by a fixed escaped label, so a list of 12 shows 12 and
            // then that label.
            Text(
                text = "${items.size} \u0639\u0646\u0648\u0627\u0646",
                color = colorSubtitle,
                fontSize = 11.sp,
            )
        }
        // Cards sit 11 dp apart, with 5 dp of padding at each end of the scrolling content and 9
        // dp above and below it.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 5.dp, vertical = 9.dp),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
        ) {
            itemsIndexed(items) { index, item ->
                // Only the first card takes the row's focus requester.
                val requester = if (index == 0) focusRequester else null
                // With landscape true, each card is 187 dp wide and shows the backdrop. With
                // false, each card is a 113 dp portrait poster with the title and details below
                // it.
                if (landscape) {
                    MovieItemRow(
                        item = item,
                        onClick = { onItem(item) },
                        onFocus = onFocusedItem,
                        focusRequester = requester,
                        onEnter = onEnter,
                        onExit = onExit,
                    )
                } else {
                    DetailedItemCard(
                        item = item,
                        onClick = { onItem(item) },
                        onFocus = onFocusedItem,
                        focusRequester = requester,
                        onEnter = onEnter,
                        onExit = onExit,
                    )
                }
            }
        }
    }
}

/**
 * Works like ContentRow but has a fixed escaped heading, no item count, no modifier parameter and
 * always uses landscape MovieItemRow cards.
 */
@Composable
fun ContinueWatchingRow(
    items: List<Content>,
    onItem: (Content) -> Unit,
    onFocusedItem: (Content) -> Unit,
    focusRequester: FocusRequester?,
    onEnter: (() -> Unit)?,
    onExit: (() -> Unit)?,
) {
    // An empty list renders nothing, including the heading.
    if (items.isEmpty()) return

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = "\u0627\u062f\u0627\u0645\u0647 \u062a\u0645\u0627\u0634\u0627",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 5.dp, vertical = 9.dp),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
        ) {
            // Index 0 receives focusRequester and every later card gets null, so requesting it
            // focuses the first card of the row.
            itemsIndexed(items) { index, item ->
                MovieItemRow(
                    item = item,
                    onClick = { onItem(item) },
                    onFocus = onFocusedItem,
                    focusRequester = if (index == 0) focusRequester else null,
                    onEnter = onEnter,
                    onExit = onExit,
                )
            }
        }
    }
}

/**
 * Builds a landscape card: a 187 dp column whose image box layers the backdrop or poster, a
 * darkening gradient, a centered play badge, the title and an optional progress bar. Focus changes
 * arrive through clickableWithActions and flip isFocused, which turns the border white and the
 * badge red. When onFocus is non-null, it receives item on every focus gain.
 */
@Composable
fun MovieItemRow(
    item: Content,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    progress: Float? = null,
    onFocus: ((Content) -> Unit)?,
    focusRequester: FocusRequester? = null,
    onEnter: (() -> Unit)? = null,
    onExit: (() -> Unit)? = null,
) {
    // Set only by the focus callback of clickableWithActions; every focus-dependent color in this
    // card reads it.
    var isFocused by remember { mutableStateOf(false) }
    // A null focusRequester adds an empty Modifier, so only a card that was given a requester can
    // be focused by a programmatic request.
    Column(
        modifier = modifier
            .width(listItemWidth)
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .clickableWithActions(
                onClick = onClick,
                onFocus = { onFocus?.invoke(item) },
                onEnter = onEnter,
                onExit = onExit,
            ) { isFocused = it },
        verticalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        // Clipping comes before the background, so the dark fill and the image drawn inside are
        // cut to cardShape's rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(listItemHeight)
                .clip(cardShape)
                .background(colorOnPrimary)
                .border(
                    width = 2.dp,
                    color = if (isFocused) Color.White else Color.White.copy(alpha = 0.08f),
                    shape = cardShape,
                ),
        ) {
            // Prefer the wide backdrop and fall back to the poster.
            NetworkImage(
                if (item.backdrop.isBlank()) item.poster else item.backdrop,
                item.title,
                Modifier.fillMaxSize(),
                ContentScale.Crop,
            )
            // The gradient runs from transparent at the top to 86% black at the bottom, which
            // darkens the area where the white title sits so the title stays readable over bright
            // images.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.86f)))),
            )
            // A 31 dp circle that is red while focused and 58% black otherwise; unlike
            // DetailedItemCard's badge, it stays visible in both states.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(31.dp)
                    .clip(CircleShape)
                    .background(if (isFocused) colorError else Color.Black.copy(alpha = 0.58f)),
                contentAlignment = Alignment.Center,
            ) {
                // The icon is tinted white in both focus states because the badge behind it is
                // never light.
                Image(
                    painter = painterResource(2131034199),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(Color.White),
                )
            }
            // The title is anchored at the bottom end, limited to one line and ellipsized once it
            // exceeds the card width minus the 7 dp padding.
            Text(
                text = item.title,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(7.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // With the default null no bar is composed at all, which differs from a bar showing
            // zero.
            if (progress != null) {
                // Out-of-range values are clamped, so 1.3 draws a full bar and -0.2 an empty one.
                val fraction = progress.coerceIn(0f, 1f)
                // The track is a 4 dp strip across the bottom edge in 18% white, and
                // progressSemantics exposes the same clamped fraction to accessibility services.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(4.dp)
                        .progressSemantics(fraction)
                        .background(Color.White.copy(alpha = 0.18f)),
                ) {
                    // The red fill takes that fraction of the track width, so 0.35 on a 187 dp
                    // card fills about 65 dp.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(fraction)
                            .fillMaxHeight()
                            .background(colorError),
                    )
                }
            }
        }
    }
}

/**
 * Shows a full-width red banner with a fixed escaped message centered in it.
 */
@Composable
fun ConnectionErrorMessage() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFD03434))
            .padding(10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a\u061b \u067e\u0633 \u0627\u0632 \u0627\u062a\u0635\u0627\u0644 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u0645\u06cc\u200c\u0634\u0648\u062f.",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Builds a 113 dp portrait card with a poster box, then a title line and a detail line below it.
 * Inside the box, the play badge appears only on focus and an IMDb caption appears when a rating
 * exists. Focus wiring matches MovieItemRow: the requester is attached only when given, and
 * onFocus receives item on each focus gain.
 */
@Composable
fun DetailedItemCard(
    item: Content,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onFocus: ((Content) -> Unit)?,
    focusRequester: FocusRequester? = null,
    onEnter: (() -> Unit)? = null,
    onExit: (() -> Unit)? = null,
) {
    // A null rating leaves the caption row below empty.
    val rating = item.imdb

    // Set only by the focus callback from clickableWithActions. It drives the border, the badge,
    // the icon tint and the title color.
    var isFocused by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .width(cardWidth)
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .clickableWithActions(
                onClick = onClick,
                onFocus = { onFocus?.invoke(item) },
                onEnter = onEnter,
                onExit = onExit,
            ) { isFocused = it },
        verticalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        // The poster box height comes from cardPosterHeight, while the card width comes from
        // cardWidth.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(cardPosterHeight)
                .clip(cardShape)
                .background(colorOnPrimary)
                .border(
                    width = 2.dp,
                    color = if (isFocused) Color.White else Color.White.copy(alpha = 0.08f),
                    shape = cardShape,
                ),
        ) {
            // This card always uses the poster and has no backdrop fallback.
            NetworkImage(item.poster, item.title, Modifier.fillMaxSize(), ContentScale.Crop)
            // The three evenly spaced stops keep the top half fully clear, and darkening starts
            // only at the midpoint, reaching 82% black at the bottom behind the caption.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Transparent, Color.Black.copy(alpha = 0.82f)),
                        ),
                    ),
            )
            // The play badge is only visible while the card is focused.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(if (isFocused) colorError.copy(alpha = 0.94f) else Color.Transparent),
                contentAlignment = Alignment.Center,
            ) {
                // The transparent tint when unfocused hides the icon, which together with the
                // transparent circle makes the whole badge invisible.
                Image(
                    painter = painterResource(2131034199),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    colorFilter = ColorFilter.tint(if (isFocused) Color.White else Color.Transparent),
                )
            }
            // The caption row is anchored at the bottom start with 8 dp padding and 6 dp spacing,
            // though it holds at most the rating caption.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                if (rating != null) {
                    // A rating of 7.8 shows as IMDb 7.8 in the default translucent black pill.
                    CaptionText("IMDb $rating")
                }
            }
        }
        // The title is right-aligned on one line and brightens from a light grey to white on
        // focus.
        Text(
            text = item.title,
            modifier = Modifier.fillMaxWidth(),
            color = if (isFocused) Color.White else Color(0xFFE4E4EA),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Right,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Blank parts are dropped before joining. Year 2019 with genres Drama and Crime gives 2019
        // • Drama, an empty genre list gives just 2019, and both blank give an empty string.
        val details = listOf(item.getYear(), item.genres.firstOrNull() ?: "")
            .filter { !it.isBlank() }
            .joinToString("  \u2022  ")
        // This text is composed even when details is empty, so every card keeps the same line
        // count.
        Text(
            text = details,
            modifier = Modifier.fillMaxWidth(),
            color = colorSubtitle,
            fontSize = 11.sp,
            textAlign = TextAlign.Right,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Renders a small rounded pill. Clipping precedes the background and the padding follows it, so
 * the 7 by 4 dp padding lies inside the colored area.
 */
@Composable
fun CaptionText(text: String, color: Color = Color.Black.copy(alpha = 0.72f)) {
    val shape = RoundedCornerShape(7.dp)
    Box(
        modifier = Modifier
            .clip(shape)
            .background(color)
            .padding(horizontal = 7.dp, vertical = 4.dp),
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Renders the account entry at the bottom of the rail: an icon in a circle with a subscription
 * status dot, plus AccountStatusContent when the rail is expanded. It shares the rail's focus
 * styling, and onRailFocused runs whenever it gains focus.
 */
@Composable
fun RailFooterItem(
    item: RailEntry,
    expanded: Boolean,
    user: User?,
    onRailFocused: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }
    // The value is true only when the user exists, has a subscription and that subscription is
    // active; a null user or a null subscription both give false.
    val subscribed = user?.subscription?.active == true
    // The row is 68 dp tall when expanded and 52 dp when collapsed. Padding is applied after the
    // click modifier, so the clickable area includes it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (expanded) 68.dp else 52.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(if (isFocused) Color.White else Color.White.copy(alpha = 0.055f))
            .border(
                width = if (isFocused) 2.dp else 1.dp,
                color = if (isFocused) Color.White else Color.White.copy(alpha = 0.08f),
                shape = RoundedCornerShape(16.dp),
            )
            .clickableWithActions(item.onClick, onRailFocused, null, null) { isFocused = it }
            .padding(horizontal = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The circle inverts on focus: a faint black tint on the white focused row, and a red tint
        // on the dark row otherwise.
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(CircleShape)
                .background(if (isFocused) Color.Black.copy(alpha = 0.1f) else colorError.copy(alpha = 0.22f)),
            contentAlignment = Alignment.Center,
        ) {
            // The label serves as the icon's content description, and the tint switches to black
            // on focus so the icon stays visible against the white row.
            Image(
                painter = painterResource(item.iconRes),
                contentDescription = item.label,
                modifier = Modifier.size(21.dp),
                colorFilter = ColorFilter.tint(if (isFocused) Color.Black else Color.White),
            )
            // Subscription status dot.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(9.dp)
                    .clip(CircleShape)
                    .background(if (subscribed) colorSuccess else Color(0xFF777784))
                    .border(1.dp, if (isFocused) Color.White else Color(0xFF111118), CircleShape),
            )
        }
        // In collapsed mode only the icon circle shows. The status content animates in and out as
        // expanded changes.
        AnimatedVisibility(visible = expanded) {
            AccountStatusContent(user, subscribed, isFocused)
        }
    }
}

/**
 * Renders a rounded icon and label button whose colors follow the primary and focused flags. It
 * passes null for onEnter, so Up keeps the default focus movement, while Down goes to onExit when
 * it is provided.
 */
@Composable
fun ActionButton(
    label: String,
    iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    primary: Boolean = false,
    compact: Boolean = false,
    onFocus: () -> Unit = {},
    onExit: (() -> Unit)? = null,
) {
    // Set only by clickableWithActions' focus callback. It drives the animated background, the
    // border and the content color.
    var isFocused by remember { mutableStateOf(false) }

    // The background color animates between four states, and primary together with focused takes
    // precedence.
    val backgroundColor by animateColorAsState(
        targetValue = when {
            primary && isFocused -> Color.White
            primary -> colorError
            isFocused -> Color.White.copy(alpha = 0.2f)
            else -> Color.Black.copy(alpha = 0.42f)
        },
        label = "action-bg",
    )

    // Primary and focused is the only state with a white background, so it is the only one that
    // switches content to black.
    val contentColor = if (primary && isFocused) Color.Black else Color.White

    // Padding is applied after clickableWithActions, so the padding counts as part of the focus
    // and click area. The compact button uses 14 by 9 dp of padding and the regular one 18 by 11.
    Row(
        modifier = modifier
            .clip(buttonShape)
            .background(backgroundColor)
            .border(
                width = if (isFocused) 2.dp else 1.dp,
                color = if (isFocused) Color.White else Color.White.copy(alpha = 0.14f),
                shape = buttonShape,
            )
            .clickableWithActions(onClick, onFocus, null, onExit) { isFocused = it }
            .padding(
                horizontal = if (compact) 14.dp else 18.dp,
                vertical = if (compact) 9.dp else 11.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is tinted with contentColor so it always matches the label, and it is 17 dp
        // when compact and 20 dp otherwise.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(if (compact) 17.dp else 20.dp),
            colorFilter = ColorFilter.tint(contentColor),
        )
        // The label is 14 sp when compact and 16 sp otherwise, in the same color as the icon.
        Text(
            text = label,
            color = contentColor,
            fontSize = if (compact) 14.sp else 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Dims the whole screen and centers a panel holding an image, the symbol, the message and the
 * buttons. The retry button is primary and receives focus automatically. The back button exists
 * only when onBack is non-null.
 */
@Composable
fun ErrorState(
    message: String,
    onRetry: () -> Unit,
    onBack: (() -> Unit)?,
    symbol: String,
) {
    // The requester is remembered so the same instance survives recomposition and stays attached
    // to the retry button.
    val retryFocusRequester = remember { FocusRequester() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.78f)),
        contentAlignment = Alignment.Center,
    ) {
        // widthIn keeps the panel between 520 and 700 dp whatever the message length.
        Column(
            modifier = Modifier
                .widthIn(520.dp, 700.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(Color(0xF21A1A23))
                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(28.dp))
                .padding(40.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painterResource(2131034239), null, Modifier.size(72.dp))
            // The caller's symbol string is shown large above the message.
            Text(
                text = symbol,
                color = Color.White,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
            )
            // The message is centered with a 28 sp line height for multi-line text.
            Text(
                text = message,
                color = colorSubtitle,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                ActionButton(
                    label = "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f",
                    iconRes = 2131034201,
                    onClick = onRetry,
                    modifier = Modifier.focusRequester(retryFocusRequester),
                    primary = true,
                )
                // With a null onBack only the retry button is shown, and it still takes focus.
                if (onBack != null) {
                    ActionButton(
                        label = "\u0628\u0627\u0632\u06af\u0634\u062a",
                        iconRes = 2131034197,
                        onClick = onBack,
                    )
                }
            }
        }
    }
    // Keyed on message, the effect runs after the first composition, once the requester is
    // attached, and again whenever the message text changes. Recompositions with the same message
    // do not pull focus back to retry.
    LaunchedEffect(message) {
        retryFocusRequester.requestFocus()
    }
}

/**
 * Renders a static ring above a message. The non-compact form fills the available space and
 * centers itself, while the compact form only pads by 20 dp for inline use. The default message is
 * a fixed escaped string.
 */
@Composable
fun LoadingMessage(
    message: String = "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a\u2026",
    compact: Boolean = false,
) {
    Box(
        modifier = if (compact) Modifier.padding(20.dp) else Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The ring is 36 or 52 dp with a 4 dp border in 75% red, drawn at 90% opacity through
            // graphicsLayer. Nothing in this code animates it.
            Box(
                modifier = Modifier
                    .size(if (compact) 36.dp else 52.dp)
                    .clip(CircleShape)
                    .border(4.dp, colorError.copy(alpha = 0.75f), CircleShape)
                    .graphicsLayer { alpha = 0.9f },
            )
            Text(
                text = message,
                color = Color.White,
                fontSize = if (compact) 14.sp else 19.sp,
            )
        }
    }
}

/** One entry of the navigation rail. */
data class RailEntry(val label: String, val iconRes: Int, val selected: Boolean, val onClick: () -> Unit)

/**
 * Renders one rail entry: an icon that is always visible, plus a label shown only when expanded.
 * Focus takes precedence over selection in every color choice, so a focused selected entry looks
 * the same as any focused entry.
 */
@Composable
fun RailItem(item: RailEntry, expanded: Boolean, onRailFocused: () -> Unit) {
    var isFocused by remember { mutableStateOf(false) }
    /**
     * The background animates to white when focused, to faint red when selected, and to
     * transparent otherwise.
     */
    val backgroundColor by animateColorAsState(
        targetValue = when {
            isFocused -> Color.White
            item.selected -> colorError.copy(alpha = 0.2f)
            else -> Color.Transparent
        },
        label = "nav-bg",
    )
    /**
     * The content color follows the same precedence: black on the white focus background, white
     * when selected, light grey otherwise. AnimatedLabelContent receives it for the label.
     */
    val itemColor = when {
        isFocused -> Color.Black
        item.selected -> Color.White
        else -> Color(0xFFD0D0D9)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(backgroundColor)
            .border(
                width = if (isFocused) 2.dp else 1.dp,
                color = when {
                    // The border follows the same order: white and 2 dp when focused, then a
                    // stronger red edge for the selected entry, then a barely visible outline.
                    isFocused -> Color.White
                    item.selected -> colorError.copy(alpha = 0.52f)
                    else -> Color.White.copy(alpha = 0.035f)
                },
                shape = RoundedCornerShape(14.dp),
            )
            .clickableWithActions(item.onClick, onRailFocused, null, null) { isFocused = it }
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Only a selected, unfocused entry gets the red-tinted square behind its icon and a
            // colorError icon tint. On focus the icon falls back to itemColor, which is black.
            if (item.selected && !isFocused) {
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(RoundedCornerShape(11.dp))
                        .background(colorError.copy(alpha = 0.16f)),
                )
            }
            Image(
                painter = painterResource(item.iconRes),
                contentDescription = item.label,
                modifier = Modifier.size(21.dp),
                colorFilter = ColorFilter.tint(if (item.selected && !isFocused) colorError else itemColor),
            )
        }
        // AnimatedLabelContent receives the entry, its resolved color and its focus state.
        AnimatedVisibility(visible = expanded) {
            AnimatedLabelContent(item, itemColor, isFocused)
        }
    }
}

/**
 * Renders the side rail: a gradient panel whose width animates with expanded, a logo header, one
 * RailItem per entry and the account footer at the bottom. Every entry shares onRailFocused, so
 * focus landing anywhere in the rail reports to the caller.
 */
@Composable
fun NavigationRail(
    expanded: Boolean,
    items: List<RailEntry>,
    accountItem: RailEntry,
    user: User?,
    onRailFocused: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The width animates between 78 and 272 dp each time expanded flips, and all rail content is
    // laid out inside the current animated width.
    val width by animateDpAsState(
        targetValue = if (expanded) railWidthExpanded else railWidthCollapsed,
        label = "rail-width",
    )
    // A horizontal three-stop gradient fills the panel, and a 1 dp faint border follows a shape
    // rounded only on the end corners.
    Box(
        modifier = modifier
            .width(width)
            .fillMaxHeight()
            .background(
                Brush.horizontalGradient(
                    listOf(
                        Color(0xFF09090E),
                        Color(0xFC111118),
                        Color(0xE6111118),
                    ),
                ),
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.08f),
                shape = RoundedCornerShape(topEnd = 24.dp, bottomEnd = 24.dp),
            ),
    ) {
        // Accent line along the rail's inner edge.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(3.dp)
                .fillMaxHeight(0.92f)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, colorError.copy(alpha = 0.52f), Color.Transparent),
                    ),
                    CircleShape,
                ),
        )
        // SpaceBetween keeps the header and items block at the top and pushes the footer to the
        // bottom of the rail.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 11.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                // The 54 dp header keeps the logo tile visible in both widths. The name appears
                // beside it only when expanded.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(46.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(Color.White.copy(alpha = 0.07f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(2131034239),
                            contentDescription = "RoboMoviez",
                            modifier = Modifier.size(40.dp),
                        )
                    }
                    AnimatedVisibility(visible = expanded) {
                        Text(
                            text = "RoboMoviez",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                        )
                    }
                }
                // The divider under the header exists only in the expanded rail.
                AnimatedVisibility(visible = expanded) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color.White.copy(alpha = 0.08f)),
                    )
                }
                // RailItems are composed in list order, so focus traversal follows the order of
                // items.
                items.forEach { item ->
                    RailItem(item, expanded, onRailFocused)
                }
            }
            // The account entry is always last and separated from the other items by the
            // SpaceBetween gap.
            RailFooterItem(accountItem, expanded, user, onRailFocused)
        }
    }
}

/**
 * Makes an element clickable and reports its focus state; [onFocus] runs whenever it gains focus
 * and directional keys are forwarded to [onEnter] and [onExit].
 */
fun Modifier.clickableWithActions(
    onClick: () -> Unit,
    onFocus: () -> Unit,
    onEnter: (() -> Unit)?,
    onExit: (() -> Unit)?,
    onFocusStateChange: (Boolean) -> Unit,
): Modifier = this
    .onFocusChanged { state ->
        onFocusStateChange(state.isFocused)
        // onFocusStateChange receives every change, both true and false, so isFocused resets on
        // blur, while onFocus runs only when focus is gained.
        if (state.isFocused) onFocus()
    }
    .onKeyEvent { event ->
        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
        // Only KeyDown events reach this point; key-up events return false and pass through
        // unhandled.
        when (event.key) {
            // Up is consumed only when onEnter is set. With null, it returns false, so the
            // default focus search still moves focus up.
            Key.DirectionUp -> onEnter?.let { it(); true } ?: false
            // Down mirrors Up: it is consumed only when onExit is present, and otherwise normal
            // focus traversal handles it.
            Key.DirectionDown -> onExit?.let { it(); true } ?: false
            // Enter, numpad Enter and the D-pad center key all call onClick and consume the press,
            // while the clickable at the end of the chain still handles pointer clicks with the
            // same callback.
            Key.Enter, Key.NumPadEnter, Key.DirectionCenter -> {
                onClick()
                true
            }
            else -> false
        }
    }
    .clickable(onClick = onClick)
