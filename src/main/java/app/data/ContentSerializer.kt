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
     * Every element is optional, so a JSON object with any subset of these keys decodes. Absent
     * keys fall back to the defaults that Content's constructor applies from the seen mask.
     */
    override val descriptor: SerialDescriptor = run {
        @Suppress("DEPRECATION")
        val elemCount: Int = 21
        // The order of addElement calls fixes each element's index. The serial names here must
        // match the JSON keys, such as "imdb_votes" and "code_imdb", not the Kotlin property
        // names.
        val initConfig: (ElementsDescriptor) -> Unit = {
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
        // The serial name string is what appears in descriptors and polymorphic type
        // discriminators. Changing it alters any output that embeds the descriptor's serial name.
        ElementsDescriptor("com.robomoviez.tv.data.Content", ContentSerializer, elemCount).apply(initConfig)
    }

    /**
     * The array is indexed the same way as the descriptor. Entries 11 and 12 come from
     * Content.lazySerializers so that the list and map serializers are shared with Content's
     * companion rather than built here.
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
     * Returns a Content built through the synthetic constructor, which takes a presence bitmask as
     * its first argument and fills defaults for every bit that is unset.
     */
    override fun deserialize(decoder: Decoder): Content {
        var mask0: Int
        val packed0: Int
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
        val ci = decoder.beginStructure(this.descriptor)
        // True only for formats that promise to supply every element in index order. Such formats
        // skip the index-driven loop below.
        val readAll = ci.decodeSequentially()
        val all =
            Content.lazySerializers
        if (readAll) {
            // Sets all 21 low bits, 2^21 - 1 = 2097151, marking every element as present, because
            // sequential decoding reads all of them.
            packed0 = 2097151
            contentId = ci.decodeIntElement(serialDesc, 0)
            type = ci.decodeStringElement(serialDesc, 1)
            title = ci.decodeStringElement(serialDesc, 2)
            fatitle = ci.decodeStringElement(serialDesc, 3)
            timseter = ci.decodeStringElement(serialDesc, 4)
            slug = ci.decodeStringElement(serialDesc, 5)
            excerpt = ci.decodeStringElement(serialDesc, 6)
            description = ci.decodeStringElement(serialDesc, 7)
            poster = ci.decodeStringElement(serialDesc, 8)
            backdrop = ci.decodeStringElement(serialDesc, 9)
            // Year is kept as a raw JsonElement, so both a number and a string are accepted
            // without a type error.
            year = ci.decodeSerializableElement(serialDesc, 10, JsonElement.serializer(), null)
            genres = ci.decodeSerializableElement(serialDesc, 11, all[11].value as DeserializationStrategy<List<String>>, null)
            taxonomies = ci.decodeSerializableElement(serialDesc, 12, all[12].value as DeserializationStrategy<Map<String, String>>, null)
            imdb = ci.decodeNullableSerializableElement(serialDesc, 13, Double.serializer(), null)
            imdbVotes = ci.decodeStringElement(serialDesc, 14)
            trailer = ci.decodeStringElement(serialDesc, 15)
            imdbCode = ci.decodeStringElement(serialDesc, 16)
            permalink = ci.decodeStringElement(serialDesc, 17)
            publishedAt = ci.decodeStringElement(serialDesc, 18)
            reactions = ci.decodeSerializableElement(serialDesc, 19, ReactionsSerializer, null)
            commentsCount = ci.decodeIntElement(serialDesc, 20)
            mask0 = packed0
        } else {
            // Placeholders only. Any element whose bit stays clear is replaced by Content's own
            // default, not by these values.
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
            var bitMask: Int = 0
            var done = false
            while (!done) {
                // Keys may arrive in any order and any subset. Each branch records its index as
                // bit 1 shl index; for example, index 13 sets 8192.
                when (val sw = ci.decodeElementIndex(serialDesc)) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        contentId = ci.decodeIntElement(serialDesc, 0)
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        type = ci.decodeStringElement(serialDesc, 1)
                        bitMask = bitMask or 2
                    }
                    2 -> {
                        title = ci.decodeStringElement(serialDesc, 2)
                        bitMask = bitMask or 4
                    }
                    3 -> {
                        fatitle = ci.decodeStringElement(serialDesc, 3)
                        bitMask = bitMask or 8
                    }
                    4 -> {
                        timseter = ci.decodeStringElement(serialDesc, 4)
                        bitMask = bitMask or 16
                    }
                    5 -> {
                        slug = ci.decodeStringElement(serialDesc, 5)
                        bitMask = bitMask or 32
                    }
                    6 -> {
                        excerpt = ci.decodeStringElement(serialDesc, 6)
                        bitMask = bitMask or 64
                    }
                    7 -> {
                        description = ci.decodeStringElement(serialDesc, 7)
                        bitMask = bitMask or 128
                    }
                    8 -> {
                        poster = ci.decodeStringElement(serialDesc, 8)
                        bitMask = bitMask or 256
                    }
                    9 -> {
                        backdrop = ci.decodeStringElement(serialDesc, 9)
                        bitMask = bitMask or 512
                    }
                    10 -> {
                        // The previous value is passed as the old value, so a key repeated in the
                        // input is decoded again with the earlier result available to the
                        // serializer.
                        year = ci.decodeSerializableElement(serialDesc, 10, JsonElement.serializer(), year)
                        bitMask = bitMask or 1024
                    }
                    11 -> {
                        genres = ci.decodeSerializableElement(serialDesc, 11, all[11].value as DeserializationStrategy<List<String>>, genres)
                        bitMask = bitMask or 2048
                    }
                    12 -> {
                        taxonomies = ci.decodeSerializableElement(serialDesc, 12, all[12].value as DeserializationStrategy<Map<String, String>>, taxonomies)
                        bitMask = bitMask or 4096
                    }
                    13 -> {
                        imdb = ci.decodeNullableSerializableElement(serialDesc, 13, Double.serializer(), imdb)
                        bitMask = bitMask or 8192
                    }
                    14 -> {
                        imdbVotes = ci.decodeStringElement(serialDesc, 14)
                        bitMask = bitMask or 16384
                    }
                    15 -> {
                        trailer = ci.decodeStringElement(serialDesc, 15)
                        bitMask = bitMask or 32768
                    }
                    16 -> {
                        imdbCode = ci.decodeStringElement(serialDesc, 16)
                        bitMask = bitMask or 65536
                    }
                    17 -> {
                        permalink = ci.decodeStringElement(serialDesc, 17)
                        bitMask = bitMask or 131072
                    }
                    18 -> {
                        publishedAt = ci.decodeStringElement(serialDesc, 18)
                        bitMask = bitMask or 262144
                    }
                    19 -> {
                        reactions = ci.decodeSerializableElement(serialDesc, 19, ReactionsSerializer, reactions)
                        bitMask = bitMask or 524288
                    }
                    20 -> {
                        commentsCount = ci.decodeIntElement(serialDesc, 20)
                        bitMask = bitMask or 1048576
                    }
                    else -> throw UnknownFieldException(sw)
                }
            }
            // With only id and title present, the mask is 1 or 4 = 5.
            mask0 = bitMask
        }
        // endStructure must follow the last element read so the decoder can consume the closing
        // token and check the object's end.
        ci.endStructure(serialDesc)
        return Content(
            mask0,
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
     * Each element is written only when it differs from its default, or when the format asks for
     * defaults to be encoded, for example through encodeDefaults.
     */
    override fun serialize(encoder: Encoder, value: Content) {
        val self = value
        @Suppress("UNCHECKED_CAST")
        val serialDesc = descriptor
        val output = encoder.beginStructure(this.descriptor)
        val all =
            Content.lazySerializers
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.contentId != 0) {
            output.encodeIntElement(serialDesc, 0, self.contentId)
        }
        // The default for type is "movie", so a Content whose type is "movie" omits the key unless
        // defaults are encoded.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.type != "movie") {
            output.encodeStringElement(serialDesc, 1, self.type)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.title != "") {
            output.encodeStringElement(serialDesc, 2, self.title)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.fatitle != "") {
            output.encodeStringElement(serialDesc, 3, self.fatitle)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.timseter != "") {
            output.encodeStringElement(serialDesc, 4, self.timseter)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.slug != "") {
            output.encodeStringElement(serialDesc, 5, self.slug)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.excerpt != "") {
            output.encodeStringElement(serialDesc, 6, self.excerpt)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.description != "") {
            output.encodeStringElement(serialDesc, 7, self.description)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || self.poster != "") {
            output.encodeStringElement(serialDesc, 8, self.poster)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || self.backdrop != "") {
            output.encodeStringElement(serialDesc, 9, self.backdrop)
        }
        // The year default is compared as JsonPrimitive(""), so an empty string is omitted but a
        // numeric 0 is written.
        if (output.shouldEncodeElementDefault(serialDesc, 10) || self.year != JsonPrimitive("")) {
            output.encodeSerializableElement(serialDesc, 10, JsonElement.serializer(), self.year)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 11) || self.genres != emptyList<String>()) {
            output.encodeSerializableElement(serialDesc, 11, all[11].value as SerializationStrategy<List<String>>, self.genres)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 12) || self.taxonomies != emptyMap<String, String>()) {
            output.encodeSerializableElement(serialDesc, 12, all[12].value as SerializationStrategy<Map<String, String>>, self.taxonomies)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 13) || self.imdb != null) {
            output.encodeNullableSerializableElement(serialDesc, 13, Double.serializer(), self.imdb)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 14) || self.imdbVotes != "") {
            output.encodeStringElement(serialDesc, 14, self.imdbVotes)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 15) || self.trailer != "") {
            output.encodeStringElement(serialDesc, 15, self.trailer)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 16) || self.imdbCode != "") {
            output.encodeStringElement(serialDesc, 16, self.imdbCode)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 17) || self.permalink != "") {
            output.encodeStringElement(serialDesc, 17, self.permalink)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 18) || self.publishedAt != "") {
            output.encodeStringElement(serialDesc, 18, self.publishedAt)
        }
        // ContentReactions() must compare by value equality for this check to drop default
        // reactions.
        if (output.shouldEncodeElementDefault(serialDesc, 19) || self.reactions != ContentReactions()) {
            output.encodeSerializableElement(serialDesc, 19, ReactionsSerializer, self.reactions)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 20) || self.commentsCount != 0) {
            output.encodeIntElement(serialDesc, 20, self.commentsCount)
        }
        output.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf()
    }


}
