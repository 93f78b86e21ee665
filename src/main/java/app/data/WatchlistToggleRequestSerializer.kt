/*
 * Converts the watchlist toggle request to and from a structure with one Int element, post_id, at
 * index 0. The descriptor is built on first use. deserialize walks the decoder's element indices,
 * records in bit 0x0001 of flags whether post_id arrived, and passes flags and the value to
 * WatchlistToggleRequest. serialize always writes postId.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Written in the shape of WatchlistToggleResultSerializer; the one element, post_id, is required,
 * so the WatchlistToggleRequest constructor rejects a body without it.
 */
@OptIn(InternalSerializationApi::class)
object WatchlistToggleRequestSerializer : GeneratedSerializer<WatchlistToggleRequest> {
    override val descriptor: SerialDescriptor by lazy {
        ElementsDescriptor("app.data.WatchlistToggleRequest", this, 1).apply {
            addElement("post_id")
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer())

    override fun deserialize(decoder: Decoder): WatchlistToggleRequest {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var flags = 0
        var postId = 0
        while (true) {
            // -1 is the decoder's DECODE_DONE; any index other than 0 throws.
            when (val elementIndex = input.decodeElementIndex(desc)) {
                -1 -> break
                0 -> {
                    postId = input.decodeIntElement(desc, 0)
                    // {"post_id": 42} gives flags 1 and postId 42, while an empty object gives
                    // flags 0 and postId left at 0.
                    flags = flags or 0x0001
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(desc)
        return WatchlistToggleRequest(flags, postId)
    }

    override fun serialize(encoder: Encoder, value: WatchlistToggleRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.postId)
        output.endStructure(descriptor)
    }
}
