/*
 * Converts Content to and from any kotlinx.serialization format with 21 optional elements. The
 * descriptor fixes each element's name and index. childSerializers, deserialize and serialize all
 * address elements by those same indices 0 to 20, so they must change together when an element is
 * added, removed or reordered. Decoding either reads every element in order or loops over whatever
 * indices the format reports, tracking the elements it read in a bit mask that goes to the Content
 * constructor. Encoding writes an element only when the format asks for defaults or when the value
 * differs from the one in its condition.
 */
package app.data

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

@OptIn(InternalSerializationApi::class)
object ContentSerializer : GeneratedSerializer<Content> {
    /**
     * Built once, when the object is initialised; every element is marked optional, and the decode
     * loop below throws nothing for a key that is missing.
     */
    override val descriptor: SerialDescriptor = run {
        @Suppress("DEPRECATION")
        val elemCount: Int = 21
        // Each addElement call takes the next index, so the order of this list is the index order
        // that childSerializers, deserialize and serialize rely on.
        val addElements: (ElementsDescriptor) -> Unit = {
            it.addElement("id", isOptional = true)
            it.addElement("type", isOptional = true)
            it.addElement("title", isOptional = true)
            it.addElement("fatitle", isOptional = true)
            it.addElement("timseter", isOptional = true)
            it.addElement("slug", isOptional = true)
            it.addElement("excerpt", isOptional = true)
            it.addElement("description", isOptional = true)
            it.addElement("poster", isOptional = true)
            it.addElement("backdrop", isOptional = true)
            it.addElement("year", isOptional = true)
            it.addElement("genres", isOptional = true)
            it.addElement("taxonomies", isOptional = true)
            it.addElement("imdb", isOptional = true)
            it.addElement("imdb_votes", isOptional = true)
            it.addElement("trailer", isOptional = true)
            it.addElement("code_imdb", isOptional = true)
            it.addElement("permalink", isOptional = true)
            it.addElement("published_at", isOptional = true)
            it.addElement("reactions", isOptional = true)
            it.addElement("comments_count", isOptional = true)
            Unit
        }
        // apply runs the lambda on the new descriptor and returns that same descriptor, so
        // descriptor holds the filled-in instance.
        ElementsDescriptor("com.robomoviez.tv.data.Content", ContentSerializer, elemCount).apply(addElements)
    }

    /**
     * Returns one serializer per element in descriptor order; entries 11 and 12 come from
     * Content.lazySerializers, the same entries that deserialize and serialize cast to
     * List<String> and Map<String, String> strategies, and only imdb at 13 is declared nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            JsonElement.serializer(),
            Content.lazySerializers[11].value,
            Content.lazySerializers[12].value,
            Double.serializer().nullable,
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            ReactionsSerializer,
            Int.serializer()
        )
    }

    /**
     * Each local starts unassigned and is set on one of the two paths below before the constructor
     * call, so the compiler can check that none is read uninitialised.
     */
    override fun deserialize(decoder: Decoder): Content {
        var seenFields: Int
        val allSeen: Int
        var contentId: Int
        var type: String?
        var title: String?
        var fatitle: String?
        var timseter: String?
        var slug: String?
        var excerpt: String?
        var description: String?
        var poster: String?
        var backdrop: String?
        var year: JsonElement?
        var genres: List<String>?
        var taxonomies: Map<String, String>?
        var imdb: Double?
        var imdbVotes: String?
        var trailer: String?
        var imdbCode: String?
        var permalink: String?
        var publishedAt: String?
        var reactions: ContentReactions?
        var commentsCount: Int

        @Suppress("UNCHECKED_CAST")
        val serialDesc = descriptor
        // decoder input
        val input = decoder.beginStructure(this.descriptor)
        // When this is true, the format delivers every element in index order, so the first branch
        // reads them by fixed index without calling decodeElementIndex.
        val readAll = input.decodeSequentially()
        val lazySerializers =
            Content.lazySerializers
        if (readAll) {
            // All 21 low bits are set, 2^21 − 1 = 2097151, one bit for each element index 0..20,
            // which marks every element as read.
            allSeen = 2097151
            contentId = input.decodeIntElement(serialDesc, 0)
            type = input.decodeStringElement(serialDesc, 1)
            title = input.decodeStringElement(serialDesc, 2)
            fatitle = input.decodeStringElement(serialDesc, 3)
            timseter = input.decodeStringElement(serialDesc, 4)
            slug = input.decodeStringElement(serialDesc, 5)
            excerpt = input.decodeStringElement(serialDesc, 6)
            description = input.decodeStringElement(serialDesc, 7)
            poster = input.decodeStringElement(serialDesc, 8)
            backdrop = input.decodeStringElement(serialDesc, 9)
            year = input.decodeSerializableElement(serialDesc, 10, JsonElement.serializer(), null)
            // The unchecked cast treats lazySerializers[11] as a List<String> strategy; the loop
            // and serialize make the same cast, and index 12 is treated as Map<String, String> in
            // the same way.
            genres = input.decodeSerializableElement(serialDesc, 11, lazySerializers[11].value as DeserializationStrategy<List<String>>, null)
            taxonomies = input.decodeSerializableElement(serialDesc, 12, lazySerializers[12].value as DeserializationStrategy<Map<String, String>>, null)
            // Only element 13 uses the nullable decode, so an explicit null in the input gives
            // imdb = null.
            imdb = input.decodeNullableSerializableElement(serialDesc, 13, Double.serializer(), null)
            imdbVotes = input.decodeStringElement(serialDesc, 14)
            trailer = input.decodeStringElement(serialDesc, 15)
            imdbCode = input.decodeStringElement(serialDesc, 16)
            permalink = input.decodeStringElement(serialDesc, 17)
            publishedAt = input.decodeStringElement(serialDesc, 18)
            reactions = input.decodeSerializableElement(serialDesc, 19, ReactionsSerializer, null)
            commentsCount = input.decodeIntElement(serialDesc, 20)
            seenFields = allSeen
        } else {
            // Placeholders for elements the input may omit: 0 for the Int fields and null for the
            // rest; a field whose index never appears keeps its placeholder, and its bit stays
            // clear.
            contentId = 0
            type = null
            title = null
            fatitle = null
            timseter = null
            slug = null
            excerpt = null
            description = null
            poster = null
            backdrop = null
            year = null
            genres = null
            taxonomies = null
            imdb = null
            imdbVotes = null
            trailer = null
            imdbCode = null
            permalink = null
            publishedAt = null
            reactions = null
            commentsCount = 0
            // Reading element i sets bit 1 shl i; for example, input holding only id and title
            // gives 1 or 4 = 5.
            var bitMask: Int = 0
            var done = false
            while (!done) {
                // Each call returns the next element index the format found, or DECODE_DONE at the
                // end of the structure; any other value outside 0..20 throws
                // UnknownFieldException, and a repeated key decodes again and overwrites the
                // earlier value while its bit stays set.
                when (val fieldIndex = input.decodeElementIndex(serialDesc)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        contentId = input.decodeIntElement(serialDesc, 0)
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        type = input.decodeStringElement(serialDesc, 1)
                        bitMask = bitMask or 2
                    }
                    2 -> {
                        title = input.decodeStringElement(serialDesc, 2)
                        bitMask = bitMask or 4
                    }
                    3 -> {
                        fatitle = input.decodeStringElement(serialDesc, 3)
                        bitMask = bitMask or 8
                    }
                    4 -> {
                        timseter = input.decodeStringElement(serialDesc, 4)
                        bitMask = bitMask or 16
                    }
                    5 -> {
                        slug = input.decodeStringElement(serialDesc, 5)
                        bitMask = bitMask or 32
                    }
                    6 -> {
                        excerpt = input.decodeStringElement(serialDesc, 6)
                        bitMask = bitMask or 64
                    }
                    7 -> {
                        description = input.decodeStringElement(serialDesc, 7)
                        bitMask = bitMask or 128
                    }
                    8 -> {
                        poster = input.decodeStringElement(serialDesc, 8)
                        bitMask = bitMask or 256
                    }
                    9 -> {
                        backdrop = input.decodeStringElement(serialDesc, 9)
                        bitMask = bitMask or 512
                    }
                    10 -> {
                        // The value read so far is passed as the previous value, so on a repeated
                        // key the element serializer receives the earlier result.
                        year = input.decodeSerializableElement(serialDesc, 10, JsonElement.serializer(), year)
                        bitMask = bitMask or 1024
                    }
                    11 -> {
                        genres = input.decodeSerializableElement(serialDesc, 11, lazySerializers[11].value as DeserializationStrategy<List<String>>, genres)
                        bitMask = bitMask or 2048
                    }
                    12 -> {
                        taxonomies = input.decodeSerializableElement(serialDesc, 12, lazySerializers[12].value as DeserializationStrategy<Map<String, String>>, taxonomies)
                        bitMask = bitMask or 4096
                    }
                    13 -> {
                        imdb = input.decodeNullableSerializableElement(serialDesc, 13, Double.serializer(), imdb)
                        bitMask = bitMask or 8192
                    }
                    14 -> {
                        imdbVotes = input.decodeStringElement(serialDesc, 14)
                        bitMask = bitMask or 16384
                    }
                    15 -> {
                        trailer = input.decodeStringElement(serialDesc, 15)
                        bitMask = bitMask or 32768
                    }
                    16 -> {
                        imdbCode = input.decodeStringElement(serialDesc, 16)
                        bitMask = bitMask or 65536
                    }
                    17 -> {
                        permalink = input.decodeStringElement(serialDesc, 17)
                        bitMask = bitMask or 131072
                    }
                    18 -> {
                        publishedAt = input.decodeStringElement(serialDesc, 18)
                        bitMask = bitMask or 262144
                    }
                    19 -> {
                        reactions = input.decodeSerializableElement(serialDesc, 19, ReactionsSerializer, reactions)
                        bitMask = bitMask or 524288
                    }
                    20 -> {
                        commentsCount = input.decodeIntElement(serialDesc, 20)
                        bitMask = bitMask or 1048576
                    }
                    else -> throw UnknownFieldException(fieldIndex)
                }
            }
            // Only elements actually present are recorded; an empty object gives a mask of 0.
            seenFields = bitMask
        }
        // Runs after both branches, so the decoder consumes the end of the structure before
        // Content is built.
        input.endStructure(serialDesc)
        // seenFields goes first, ahead of the 21 values in descriptor order; a field whose bit is
        // clear arrives with its placeholder from the loop branch.
        return Content(
            seenFields,
            contentId,
            type,
            title,
            fatitle,
            timseter,
            slug,
            excerpt,
            description,
            poster,
            backdrop,
            year,
            genres,
            taxonomies,
            imdb,
            imdbVotes,
            trailer,
            imdbCode,
            permalink,
            publishedAt,
            reactions,
            commentsCount,
        )
    }

    /**
     * Writes the elements in index order and skips any element equal to the value in its
     * condition, unless shouldEncodeElementDefault asks for it; for example, with defaults off, a
     * Content whose type is "movie" and whose commentsCount is 0 omits both keys.
     */
    override fun serialize(encoder: Encoder, value: Content) {
        @Suppress("UNCHECKED_CAST")
        val serialDesc = descriptor
        val output = encoder.beginStructure(this.descriptor)
        val lazySerializers =
            Content.lazySerializers
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.contentId != 0) {
            output.encodeIntElement(serialDesc, 0, value.contentId)
        }
        // Unlike the other String elements, type is compared with "movie".
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.type != "movie") {
            output.encodeStringElement(serialDesc, 1, value.type)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.title != "") {
            output.encodeStringElement(serialDesc, 2, value.title)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.fatitle != "") {
            output.encodeStringElement(serialDesc, 3, value.fatitle)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.timseter != "") {
            output.encodeStringElement(serialDesc, 4, value.timseter)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.slug != "") {
            output.encodeStringElement(serialDesc, 5, value.slug)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || value.excerpt != "") {
            output.encodeStringElement(serialDesc, 6, value.excerpt)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || value.description != "") {
            output.encodeStringElement(serialDesc, 7, value.description)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || value.poster != "") {
            output.encodeStringElement(serialDesc, 8, value.poster)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || value.backdrop != "") {
            output.encodeStringElement(serialDesc, 9, value.backdrop)
        }
        // year is compared with a JsonPrimitive built from a string, so any other JsonElement,
        // such as a number or JsonNull, is always written.
        if (output.shouldEncodeElementDefault(serialDesc, 10) || value.year != JsonPrimitive("")) {
            output.encodeSerializableElement(serialDesc, 10, JsonElement.serializer(), value.year)
        }
        // genres and taxonomies are compared with new empty collections, so any non-empty list or
        // map is written.
        if (output.shouldEncodeElementDefault(serialDesc, 11) || value.genres != emptyList<String>()) {
            output.encodeSerializableElement(serialDesc, 11, lazySerializers[11].value as SerializationStrategy<List<String>>, value.genres)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 12) || value.taxonomies != emptyMap<String, String>()) {
            output.encodeSerializableElement(serialDesc, 12, lazySerializers[12].value as SerializationStrategy<Map<String, String>>, value.taxonomies)
        }
        // Only imdb uses the nullable encode, so when the format requests defaults, a null imdb is
        // written as an explicit null.
        if (output.shouldEncodeElementDefault(serialDesc, 13) || value.imdb != null) {
            output.encodeNullableSerializableElement(serialDesc, 13, Double.serializer(), value.imdb)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 14) || value.imdbVotes != "") {
            output.encodeStringElement(serialDesc, 14, value.imdbVotes)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 15) || value.trailer != "") {
            output.encodeStringElement(serialDesc, 15, value.trailer)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 16) || value.imdbCode != "") {
            output.encodeStringElement(serialDesc, 16, value.imdbCode)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 17) || value.permalink != "") {
            output.encodeStringElement(serialDesc, 17, value.permalink)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 18) || value.publishedAt != "") {
            output.encodeStringElement(serialDesc, 18, value.publishedAt)
        }
        // Builds a new ContentReactions() on every call just for this comparison.
        if (output.shouldEncodeElementDefault(serialDesc, 19) || value.reactions != ContentReactions()) {
            output.encodeSerializableElement(serialDesc, 19, ReactionsSerializer, value.reactions)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 20) || value.commentsCount != 0) {
            output.encodeIntElement(serialDesc, 20, value.commentsCount)
        }
        // Closes the structure after all 21 checks, however many elements were written.
        output.endStructure(serialDesc)
    }

    /**
     * Returns an empty array: this serializer takes no type-parameter serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf()
    }


}
