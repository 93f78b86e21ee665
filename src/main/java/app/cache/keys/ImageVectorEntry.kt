package app.cache.keys

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Cached image vector together with the configuration flags it was stored under.
 */
data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
