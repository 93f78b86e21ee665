package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** An image loaded from its address; nothing is drawn while it loads or when it fails. */
@Composable
fun NetworkImage(url: String, contentDescription: String, modifier: Modifier, contentScale: ContentScale) {
    // No placeholder or error painter is given, so loading and failure both leave the area empty.
    AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
