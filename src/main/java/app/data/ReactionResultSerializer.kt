/*
 * Converts ReactionResult to and from kotlinx.serialization formats with five optional elements:
 * post_id, reaction, likes, dislikes and score, at indices 0 to 4. deserialize reads them either
 * all in order or through a decodeElementIndex loop, and it records the elements it read in a bit
 * mask passed as seen1. serialize skips any element equal to the value in its condition, unless
 * the format requests defaults. The descriptor order, childSerializers and the index literals in
 * both methods must change together.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object ReactionResultSerializer : GeneratedSerializer<ReactionResult> {
    /**
     * Built once; all five elements are optional, and their order here defines indices 0 to 4.
     */
    override val descriptor: SerialDescriptor = run {
        @Suppress("DEPRECATION")
        val elemCount: Int = 5
        val addElements: (ElementsDescriptor) -> Unit = {
            it.addElement("post_id", isOptional = true)
            it.addElement("reaction", isOptional = true)
            it.addElement("likes", isOptional = true)
            it.addElement("dislikes", isOptional = true)
            it.addElement("score", isOptional = true)
            Unit
        }
        ElementsDescriptor("com.robomoviez.tv.data.ReactionResult", ReactionResultSerializer, elemCount).apply(addElements)
    }

    /**
     * Only reaction at index 1 is nullable; the other four are plain Int serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer(),
            String.serializer().nullable,
            Int.serializer(),
            Int.serializer(),
            Int.serializer()
        )
    }

    /**
     * Each path builds and returns its own ReactionResult, so endStructure is called separately on
     * both paths.
     */
    override fun deserialize(decoder: Decoder): ReactionResult {
        var seenFields: Int

        @Suppress("UNCHECKED_CAST")
        val serialDesc = descriptor
        // decoder input
        val input = decoder.beginStructure(descriptor)
        // When the format decodes sequentially, all five elements are read in index order without
        // asking for indices.
        val readAll = input.decodeSequentially()
        if (readAll) {
            // The five low bits are set, 2^5 − 1 = 31, one for each element 0..4.
            seenFields = 31
            val postId = input.decodeIntElement(serialDesc, 0)
            val reaction = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), null)
            val likes = input.decodeIntElement(serialDesc, 2)
            val dislikes = input.decodeIntElement(serialDesc, 3)
            val score = input.decodeIntElement(serialDesc, 4)
            input.endStructure(serialDesc)
            return ReactionResult(
                seen1 = seenFields,
                postId = postId,
                reaction = reaction,
                likes = likes,
                dislikes = dislikes,
                score = score,
            )
        }
        // Defaults for elements absent from the input: 0 for the id and the counts, null for
        // reaction.
        var postId = 0
        var reaction: String? = null
        var likes = 0
        var dislikes = 0
        var score = 0

        // Element i sets bit 1 shl i; for example, input holding only likes and score gives 4 or
        // 16 = 20.
        var bitMask: Int = 0
        var done = false
        while (!done) {
            // Any index other than DECODE_DONE or 0..4 throws UnknownFieldException; a repeated
            // Int key overwrites the earlier value.
            when (val fieldIndex = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    postId = input.decodeIntElement(serialDesc, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    reaction = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), reaction)
                    bitMask = bitMask or 2
                }
                2 -> {
                    likes = input.decodeIntElement(serialDesc, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    dislikes = input.decodeIntElement(serialDesc, 3)
                    bitMask = bitMask or 8
                }
                4 -> {
                    score = input.decodeIntElement(serialDesc, 4)
                    bitMask = bitMask or 16
                }
                else -> throw UnknownFieldException(fieldIndex)
            }
        }
        // Records only the elements actually present; an empty object gives 0.
        seenFields = bitMask
        input.endStructure(serialDesc)
        return ReactionResult(
            seen1 = seenFields,
            postId = postId,
            reaction = reaction,
            likes = likes,
            dislikes = dislikes,
            score = score,
        )
    }

    /**
     * With defaults off, a ReactionResult whose counts are all 0 and whose reaction is null
     * encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: ReactionResult) {
        @Suppress("UNCHECKED_CAST")
        val serialDesc = descriptor
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.postId != 0) {
            output.encodeIntElement(serialDesc, 0, value.postId)
        }
        // A null reaction is written, as an explicit null, only when the format asks for defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.reaction != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), value.reaction)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.likes != 0) {
            output.encodeIntElement(serialDesc, 2, value.likes)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.dislikes != 0) {
            output.encodeIntElement(serialDesc, 3, value.dislikes)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.score != 0) {
            output.encodeIntElement(serialDesc, 4, value.score)
        }
        output.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf()
    }


}
