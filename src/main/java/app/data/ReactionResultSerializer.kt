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

/**
 * Serializer for ReactionResult that follows the same index contract as ContentSerializer. The
 * indices 0..4 match across the descriptor, childSerializers and both codec paths.
 */
@OptIn(InternalSerializationApi::class)
object ReactionResultSerializer : GeneratedSerializer<ReactionResult> {
    /**
     * All five keys are optional, so a partial reaction response still decodes and missing fields
     * take their defaults.
     */
    override val descriptor: SerialDescriptor = run {
        @Suppress("DEPRECATION")
        val elemCount: Int = 5
        val initConfig: (ElementsDescriptor) -> Unit = {
            it.addElement("post_id", isOptional = true)
            it.addElement("reaction", isOptional = true)
            it.addElement("likes", isOptional = true)
            it.addElement("dislikes", isOptional = true)
            it.addElement("score", isOptional = true)
            Unit
        }
        ElementsDescriptor("com.robomoviez.tv.data.ReactionResult", ReactionResultSerializer, elemCount).apply(initConfig)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only reaction is nullable, so a JSON null for likes, dislikes or score fails to decode,
        // while a null reaction is accepted.
        return arrayOf(
            Int.serializer(),
            String.serializer().nullable,
            Int.serializer(),
            Int.serializer(),
            Int.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): ReactionResult {
        var packed0: Int

        @Suppress("UNCHECKED_CAST")
        val serialDesc = descriptor
        // decoder input
        val ci = decoder.beginStructure(descriptor)
        val readAll = ci.decodeSequentially()
        if (readAll) {
            // 31 is 2^5 - 1, which marks all five elements as read on the sequential path.
            packed0 = 31
            val postId = ci.decodeIntElement(serialDesc, 0)
            val reaction = ci.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), null)
            val likes = ci.decodeIntElement(serialDesc, 2)
            val dislikes = ci.decodeIntElement(serialDesc, 3)
            val score = ci.decodeIntElement(serialDesc, 4)
            // This path returns early, so endStructure has to be called here as well as after the
            // loop below.
            ci.endStructure(serialDesc)
            return ReactionResult(
                seen1 = packed0,
                postId = postId,
                reaction = reaction,
                likes = likes,
                dislikes = dislikes,
                score = score,
            )
        }
        // These initial values only fill unread slots. The constructor's defaults, chosen through
        // the seen1 bits, decide the final values.
        var postId = 0
        var reaction: String? = null
        var likes = 0
        var dislikes = 0
        var score = 0

        var bitMask: Int = 0
        var done = false
        while (!done) {
            // Reads keys in any order and sets bit 1 shl index for each one. A body with only
            // likes and score gives 4 or 16 = 20.
            when (val sw = ci.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    postId = ci.decodeIntElement(serialDesc, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    reaction = ci.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), reaction)
                    bitMask = bitMask or 2
                }
                2 -> {
                    likes = ci.decodeIntElement(serialDesc, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    dislikes = ci.decodeIntElement(serialDesc, 3)
                    bitMask = bitMask or 8
                }
                4 -> {
                    score = ci.decodeIntElement(serialDesc, 4)
                    bitMask = bitMask or 16
                }
                else -> throw UnknownFieldException(sw)
            }
        }
        packed0 = bitMask
        ci.endStructure(serialDesc)
        return ReactionResult(
            seen1 = packed0,
            postId = postId,
            reaction = reaction,
            likes = likes,
            dislikes = dislikes,
            score = score,
        )
    }

    override fun serialize(encoder: Encoder, value: ReactionResult) {
        val self = value
        @Suppress("UNCHECKED_CAST")
        val serialDesc = descriptor
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.postId != 0) {
            output.encodeIntElement(serialDesc, 0, self.postId)
        }
        // A null reaction is the default, so it is omitted rather than written as JSON null unless
        // defaults are encoded.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.reaction != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), self.reaction)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.likes != 0) {
            output.encodeIntElement(serialDesc, 2, self.likes)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.dislikes != 0) {
            output.encodeIntElement(serialDesc, 3, self.dislikes)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.score != 0) {
            output.encodeIntElement(serialDesc, 4, self.score)
        }
        output.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf()
    }


}
