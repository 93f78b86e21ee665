/*
 * Models one page of comments, with a flag for whether commenting is open and the page's
 * pagination data.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding with keys absent yields an empty page with comments open.
 */
@Serializable
data class CommentsData(
    val items: List<CommentItem> = emptyList(),
    @SerialName("comments_open") val commentsOpen: Boolean = true,
    val pagination: ApiMeta = ApiMeta(),
)
