package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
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
