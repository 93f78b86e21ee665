/*
 * Turns a CommentItem into a structured encoding and back, one element per field, including its
 * nested list of child comments. The descriptor fixes each field's index and key, and
 * childSerializers lists the serializer for each index in that same order. Decoding reads the
 * values into locals, builds a bit mask of the indices it saw and passes both to CommentItem's
 * mask-taking constructor. Encoding walks the same indices and skips each field that equals its
 * default, unless the format asks for defaults.
 */
package app.data

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object CommentItemSerializer : GeneratedSerializer<CommentItem> {
    /**
     * The order of the addElement calls sets each element's index, and that index is used in
     * deserialize, in serialize and as its bit in the mask, so any reordering must change all
     * three. The count of 10 matches the ten calls. Every element is optional, so input may leave
     * any key out.
     */
    override val descriptor: SerialDescriptor =
        ElementsDescriptor("com.robomoviez.tv.data.CommentItem", CommentItemSerializer, 10).apply {
            addElement("id", isOptional = true)
            addElement("parent_id", isOptional = true)
            addElement("author", isOptional = true)
            addElement("content", isOptional = true)
            addElement("spoiler", isOptional = true)
            addElement("likes", isOptional = true)
            addElement("dislikes", isOptional = true)
            addElement("viewer_vote", isOptional = true)
            addElement("created_at", isOptional = true)
            addElement("children", isOptional = true)
        }

    /**
     * The entries follow the descriptor's index order. Only viewer_vote is nullable, and slot 9,
     * the children list, is taken from CommentItem's own table.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer, IntSerializer, CommentAuthorSerializer, StringSerializer,
        BooleanSerializer, IntSerializer, IntSerializer, StringSerializer.nullable,
        StringSerializer, CommentItem.childSerializers()[9].value
    )

    override fun deserialize(decoder: Decoder): CommentItem {
        val dec = decoder.beginStructure(descriptor)
        // Only slot 9 is used, cast to a List<CommentItem> strategy for the children element.
        val childSerializers = CommentItem.childSerializers()
        var id = 0
        var parentId = 0
        var author: CommentAuthor? = null
        var content: String? = null
        var spoiler = false
        var likes = 0
        var dislikes = 0
        var viewerVote: String? = null
        var createdAt: String? = null
        var children: List<CommentItem>? = null

        // bit mask of the elements read; the constructor fills in defaults for the others
        var seen0 = 0
        // In sequential mode the format delivers all ten elements in descriptor order, so each one
        // is read without asking for an index. The mask is set to 1023, which is bits 0 to 9,
        // marking every field as present.
        if (dec.decodeSequentially()) {
            id = dec.decodeIntElement(descriptor, 0)
            parentId = dec.decodeIntElement(descriptor, 1)
            author = dec.decodeSerializableElement(descriptor, 2, CommentAuthorSerializer)
            content = dec.decodeStringElement(descriptor, 3)
            spoiler = dec.decodeBooleanElement(descriptor, 4)
            likes = dec.decodeIntElement(descriptor, 5)
            dislikes = dec.decodeIntElement(descriptor, 6)
            viewerVote = dec.decodeNullableSerializableElement(descriptor, 7, StringSerializer)
            createdAt = dec.decodeStringElement(descriptor, 8)
            children = dec.decodeSerializableElement(descriptor, 9, childSerializers[9].value as DeserializationStrategy<List<CommentItem>>)
            seen0 = 1023
        } else {
            var ready = true
            // Otherwise the loop asks for the next index until it gets -1, and each index sets its
            // own bit. For example, input holding only id and likes gives 0x1 or 0x20 = 0x21 = 33.
            // Any index outside 0 to 9 throws.
            while (ready) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    -1 -> ready = false
                    0 -> { id = dec.decodeIntElement(descriptor, 0); seen0 = seen0 or 0x1 }
                    1 -> { parentId = dec.decodeIntElement(descriptor, 1); seen0 = seen0 or 0x2 }
                    // The value read so far is passed along, so if the same key appears twice the
                    // decoder receives the earlier value.
                    2 -> { author = dec.decodeSerializableElement(descriptor, 2, CommentAuthorSerializer, author); seen0 = seen0 or 0x4 }
                    3 -> { content = dec.decodeStringElement(descriptor, 3); seen0 = seen0 or 0x8 }
                    4 -> { spoiler = dec.decodeBooleanElement(descriptor, 4); seen0 = seen0 or 0x10 }
                    5 -> { likes = dec.decodeIntElement(descriptor, 5); seen0 = seen0 or 0x20 }
                    6 -> { dislikes = dec.decodeIntElement(descriptor, 6); seen0 = seen0 or 0x40 }
                    7 -> { viewerVote = dec.decodeNullableSerializableElement(descriptor, 7, StringSerializer, viewerVote); seen0 = seen0 or 0x80 }
                    8 -> { createdAt = dec.decodeStringElement(descriptor, 8); seen0 = seen0 or 0x100 }
                    9 -> { children = dec.decodeSerializableElement(descriptor, 9, childSerializers[9].value as DeserializationStrategy<List<CommentItem>>, children); seen0 = seen0 or 0x200 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed after the last element is read and before the object is built.
        dec.endStructure(descriptor)
        return CommentItem(seen0, id, parentId, author, content, spoiler, likes, dislikes, viewerVote, createdAt, children)
    }

    /**
     * An element is written when the format asks for defaults or when its value differs from the
     * default compared here. Under a format that leaves defaults out, a comment with 0 likes and
     * spoiler false writes neither key. These comparison values must match the constructor
     * defaults, or an omitted field would read back as a different value.
     */
    override fun serialize(encoder: Encoder, value: CommentItem) {
        val enc = encoder.beginStructure(descriptor)
        val childSerializers = CommentItem.childSerializers()
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.id != 0) enc.encodeIntElement(descriptor, 0, value.id)
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.parentId != 0) enc.encodeIntElement(descriptor, 1, value.parentId)
        // Author is compared with a CommentAuthor built with no arguments.
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.author != CommentAuthor()) enc.encodeSerializableElement(descriptor, 2, CommentAuthorSerializer, value.author)
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.content != "") enc.encodeStringElement(descriptor, 3, value.content)
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.spoiler != false) enc.encodeBooleanElement(descriptor, 4, value.spoiler)
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.likes != 0) enc.encodeIntElement(descriptor, 5, value.likes)
        if (enc.shouldEncodeElementDefault(descriptor, 6) || value.dislikes != 0) enc.encodeIntElement(descriptor, 6, value.dislikes)
        // Null is the default here, so without defaults requested only a non-null vote is written.
        if (enc.shouldEncodeElementDefault(descriptor, 7) || value.viewerVote != null) enc.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.viewerVote)
        if (enc.shouldEncodeElementDefault(descriptor, 8) || value.createdAt != "") enc.encodeStringElement(descriptor, 8, value.createdAt)
        // An empty children list is left out. A non-empty one goes through slot 9's serializer,
        // cast for encoding.
        if (enc.shouldEncodeElementDefault(descriptor, 9) || value.children != emptyList<CommentItem>()) enc.encodeSerializableElement(descriptor, 9, childSerializers[9].value as SerializationStrategy<List<CommentItem>>, value.children)
        enc.endStructure(descriptor)
    }
}
