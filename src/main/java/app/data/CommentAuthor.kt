/*
 * Holds a comment author; every field has a default, so JSON missing id, name or avatar still
 * decodes.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.robomoviez.tv.data.CommentAuthor")
data class CommentAuthor(
    @SerialName("id") val id: Int = 0,
    @SerialName("name") val name: String = "",
    @SerialName("avatar") val avatar: String = ""
)
