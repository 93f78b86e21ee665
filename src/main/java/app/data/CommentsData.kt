package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Missing keys decode to an empty list, open comments and default pagination metadata.
 */
@Serializable
data class CommentsData(
    val items: List<JsonElement> = emptyList(),
    @SerialName("comments_open") val commentsOpen: Boolean = true,
    val pagination: ApiMeta = ApiMeta(),
)
