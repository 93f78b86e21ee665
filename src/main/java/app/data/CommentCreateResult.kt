/*
 * Holds the created comment, whether it awaits moderation, and a message; absent JSON keys take
 * these defaults.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.robomoviez.tv.data.CommentCreateResult")
data class CommentCreateResult(
    val comment: CommentItem = CommentItem(),
    @SerialName("pending_moderation") val pendingModeration: Boolean = false,
    val message: String = ""
)
