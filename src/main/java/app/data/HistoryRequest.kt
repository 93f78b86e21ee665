package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Season and episode default to null, so the default Json omits them.
 * Only season and episode may be omitted; postId, position and duration are required.
 */
@Serializable
data class HistoryRequest(
    @SerialName("post_id") val postId: Int,
    val position: Long,
    val duration: Long,
    val season: Int? = null,
    val episode: Int? = null,
)
