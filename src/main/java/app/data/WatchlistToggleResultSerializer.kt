/*
 * Converts WatchlistToggleResult to and from a structured format in plugin-generated style. Three
 * optional elements, post_id, in_watchlist and count, have fixed indices shared by the descriptor,
 * childSerializers, deserialize and serialize. Deserialize records one bit per element read and
 * passes the mask with the values to the result's constructor. Serialize skips values equal to 0
 * or false unless the format forces defaults.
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
object WatchlistToggleResultSerializer : GeneratedSerializer<WatchlistToggleResult> {
    override val descriptor: SerialDescriptor by lazy {
        ElementsDescriptor(
            "com.robomoviez.tv.data.WatchlistToggleResult",
            this,
            3,
        ).apply {
                val optional = true
                addElement("post_id", optional)
                addElement("in_watchlist", optional)
                addElement("count", optional)
            }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer(),
            Boolean.serializer(),
            Int.serializer(),
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): WatchlistToggleResult {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // One bit per element that was read.
        var flags = 0
        var postId = 0
        var inWatchlist = false
        var count = 0
        // Sequential mode reads all three elements in declared order, leaving flags at 0x0007.
        if (input.decodeSequentially()) {
            postId = input.decodeIntElement(desc, 0)
            flags = flags or 0x0001
            inWatchlist = input.decodeBooleanElement(desc, 1)
            flags = flags or 0x0002
            count = input.decodeIntElement(desc, 2)
            flags = flags or 0x0004
        }
        else {
            var keepLooping = true
            while (keepLooping) {
                // Any order is accepted, and missing elements keep 0 or false with their bit
                // unset; an input with only count 5 gives flags 0x0004, postId 0 and inWatchlist
                // false. An unknown index throws.
                when (val elementIndex = input.decodeElementIndex(desc)) {
                    -1 -> keepLooping = false
                    0 -> {
                        postId = input.decodeIntElement(desc, 0)
                        flags = flags or 0x0001
                    }
                    1 -> {
                        inWatchlist = input.decodeBooleanElement(desc, 1)
                        flags = flags or 0x0002
                    }
                    2 -> {
                        count = input.decodeIntElement(desc, 2)
                        flags = flags or 0x0004
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        // endStructure comes after every read so the decoder can close the object.
        input.endStructure(desc)
        // The argument order here is postId, count, inWatchlist, not the descriptor's order, and
        // the values must line up with the constructor's parameters.
        return WatchlistToggleResult(
            flags,
            postId,
            count,
            inWatchlist,
        )
    }

    override fun serialize(encoder: Encoder, value: WatchlistToggleResult) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        if (output.shouldEncodeElementDefault(desc, 0) || value.postId != 0) {
            output.encodeIntElement(desc, 0, value.postId)
        }
        // With defaults off, a result for post 7 that is not in the watchlist and has count 0
        // encodes only post_id.
        if (output.shouldEncodeElementDefault(desc, 1) || value.inWatchlist) {
            output.encodeBooleanElement(desc, 1, value.inWatchlist)
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.count != 0) {
            output.encodeIntElement(desc, 2, value.count)
        }
        output.endStructure(desc)
    }
}
