/*
 * Serializable payload of comment text, a parent_id defaulting to 0 and a spoiler flag defaulting
 * to false.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.robomoviez.tv.data.CommentRequest")
data class CommentRequest(
    val content: String,
    @SerialName("parent_id") val parentId: Int = 0,
    val spoiler: Boolean = false
)
