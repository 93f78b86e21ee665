/*
 * Converts ApiMeta to and from a structured format by hand, in the shape the serialization plugin
 * produces. A lazily built descriptor names five optional elements, and their positions are the
 * indices used everywhere else. Deserialize reads the values either in one fixed pass or through
 * an index loop, setting one bit per element read. It then hands that mask and the values to an
 * ApiMeta constructor. Serialize writes an element only when the format asks for defaults or the
 * value differs from the default it checks.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ApiMetaSerializer : GeneratedSerializer<ApiMeta> {
    /**
     * The order of the addElement calls sets the indices 0 to 4 that childSerializers, deserialize
     * and serialize rely on, so reordering one place without the others mixes up fields.
     */
    override val descriptor: SerialDescriptor by lazy {
        ElementsDescriptor(
            "com.robomoviez.tv.data.ApiMeta",
            this,
            5,
        ).apply {
                val optional = true
                addElement("page", optional)
                addElement("per_page", optional)
                addElement("total", optional)
                addElement("total_pages", optional)
                addElement("has_more", optional)
            }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Boolean.serializer(),
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): ApiMeta {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // One bit per element that was read.
        var flags = 0
        var page = 0
        var perPage = 0
        var total = 0
        var totalPages = 0
        var hasMore = false
        // Sequential mode means the format supplies every element in declared order, so all five
        // are read without index lookups and flags ends as 0x001F.
        if (input.decodeSequentially()) {
            page = input.decodeIntElement(desc, 0)
            flags = flags or 0x0001
            perPage = input.decodeIntElement(desc, 1)
            flags = flags or 0x0002
            total = input.decodeIntElement(desc, 2)
            flags = flags or 0x0004
            totalPages = input.decodeIntElement(desc, 3)
            flags = flags or 0x0008
            hasMore = input.decodeBooleanElement(desc, 4)
            flags = flags or 0x0010
        }
        else {
            var keepLooping = true
            while (keepLooping) {
                // Elements may come in any order or be absent; -1 ends the object and an unknown
                // index throws. An input holding only page 3 and has_more true yields flags
                // 0x0011, with the other values left at 0.
                when (val elementIndex = input.decodeElementIndex(desc)) {
                    -1 -> keepLooping = false
                    0 -> {
                        page = input.decodeIntElement(desc, 0)
                        flags = flags or 0x0001
                    }
                    1 -> {
                        perPage = input.decodeIntElement(desc, 1)
                        flags = flags or 0x0002
                    }
                    2 -> {
                        total = input.decodeIntElement(desc, 2)
                        flags = flags or 0x0004
                    }
                    3 -> {
                        totalPages = input.decodeIntElement(desc, 3)
                        flags = flags or 0x0008
                    }
                    4 -> {
                        hasMore = input.decodeBooleanElement(desc, 4)
                        flags = flags or 0x0010
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        input.endStructure(desc)
        // The mask goes first so the constructor learns which elements were present, not just
        // their values.
        return ApiMeta(
            flags,
            page,
            perPage,
            total,
            totalPages,
            hasMore,
        )
    }

    override fun serialize(encoder: Encoder, value: ApiMeta) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Page is skipped unless defaults are forced or it is not 1, and perPage unless it is not
        // 24. With defaults off, page 1, perPage 24, zero totals and hasMore false encode as an
        // empty object.
        if (output.shouldEncodeElementDefault(desc, 0) || value.page != 1) {
            output.encodeIntElement(desc, 0, value.page)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || value.perPage != 24) {
            output.encodeIntElement(desc, 1, value.perPage)
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.total != 0) {
            output.encodeIntElement(desc, 2, value.total)
        }
        if (output.shouldEncodeElementDefault(desc, 3) || value.totalPages != 0) {
            output.encodeIntElement(desc, 3, value.totalPages)
        }
        if (output.shouldEncodeElementDefault(desc, 4) || value.hasMore) {
            output.encodeBooleanElement(desc, 4, value.hasMore)
        }
        output.endStructure(desc)
    }
}
