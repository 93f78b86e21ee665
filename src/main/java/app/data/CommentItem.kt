/*
 * Holds one comment and its replies, nested through children, each of type CommentItem. Every
 * property has a default, so an input missing an element still builds an item.
 * CommentItemSerializer reads the elements, records which ones it saw in a bit mask, and passes
 * both to the secondary constructor.
 */
package app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * The custom serializer must handle recursion, because children holds more CommentItem values that
 * go through the same serializer.
 */
@Serializable(with = CommentItemSerializer::class)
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
) {
    // Built by CommentItemSerializer; bit i of seen0 is set when element i was read, and a clear
    // bit takes the default above.
    constructor(
        seen0: Int, id: Int, parentId: Int, author: CommentAuthor?, content: String?, spoiler: Boolean,
        likes: Int, dislikes: Int, viewerVote: String?, createdAt: String?, children: List<CommentItem>?,
    ) : this(
        id = if ((seen0 and 0x1) == 0) 0 else id,
        parentId = if ((seen0 and 0x2) == 0) 0 else parentId,
        author = if ((seen0 and 0x4) == 0) CommentAuthor() else author!!,
        content = if ((seen0 and 0x8) == 0) "" else content!!,
        spoiler = if ((seen0 and 0x10) == 0) false else spoiler,
        likes = if ((seen0 and 0x20) == 0) 0 else likes,
        dislikes = if ((seen0 and 0x40) == 0) 0 else dislikes,
        viewerVote = if ((seen0 and 0x80) == 0) null else viewerVote,
        createdAt = if ((seen0 and 0x100) == 0) "" else createdAt!!,
        children = if ((seen0 and 0x200) == 0) emptyList() else children!!,
    )

    companion object {
        // Sets up lazy serializers for the ten elements and replaces only index 9 (children). Its
        // lambda waits to build ListSerializer(CommentItemSerializer) until first use, so the
        // serializer can refer to itself.
        private val childSerializers = elementSerializers(10, 9 to { ListSerializer(CommentItemSerializer) })

        // CommentItemSerializer's list serializer of the nested children (9).
        internal fun childSerializers(): Array<Lazy<KSerializer<*>>> = childSerializers
    }
}
