package app.data

import kotlinx.serialization.Serializable

/**
 * Season and episode default to null, so the default Json omits them.
 */
@Serializable
data class HistoryRequest(
    val postId:   Int,
    val position: Long,
    val duration: Long,
    val season:   Int? = null,
    val episode:  Int? = null
)
