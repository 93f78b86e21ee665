package app.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so fields absent from the input still decode; children nests
 * replies recursively.
 */
@Serializable
data class CommentItem(
    val id: Int = 0,
    val parentId: Int = 0,
    val author: CommentAuthor = CommentAuthor(),
    val content: String = "",
    val spoiler: Boolean = false,
    val likes: Int = 0,
    val dislikes: Int = 0,
    val viewerVote: String? = null,
    val createdAt: String = "",
    val children: List<CommentItem> = emptyList(),
)
