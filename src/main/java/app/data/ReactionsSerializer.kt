/*
 * Converts ContentReactions to and from a structure of two optional int elements, likes at index 0
 * and dislikes at index 1. Decoding records each element found as a bit in a mask that is passed
 * to the constructor. Encoding leaves out a zero count unless the format asks for defaults.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object ReactionsSerializer : GeneratedSerializer<ContentReactions> {

	/**
	 * Both elements are flagged optional, so an input with neither key still decodes, with both
	 * counts left at 0 and a mask of 0.
	 */
	override val descriptor: SerialDescriptor = ElementsDescriptor("com.robomoviez.tv.data.Reactions", ReactionsSerializer, 2).apply {
		addElement("likes", true)
		addElement("dislikes", true)
	}

	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
		IntSerializer,
		IntSerializer
	)

	override fun deserialize(decoder: Decoder): ContentReactions {
		val descriptor: SerialDescriptor = descriptor
		val struct: CompositeDecoder = decoder.beginStructure(descriptor)
		var isDone = false
		// One bit per element that was present in the input
		var seenFields = 0
		var likes = 0
		var dislikes = 0
		// In sequential mode both ints are read in order, and the mask is set to 3, which covers
		// bits 0 and 1.
		if (struct.decodeSequentially()) {
			likes = struct.decodeIntElement(descriptor, 0)
			dislikes = struct.decodeIntElement(descriptor, 1)
			seenFields = 3
		} else {
			while (!isDone) {
				val index: Int = struct.decodeElementIndex(descriptor)
				// An input holding only dislikes sets the mask to 2 and leaves likes at 0. A
				// repeated key overwrites the earlier value.
				when (index) {
					CompositeDecoder.DECODE_DONE -> isDone = true
					0 -> {
						likes = struct.decodeIntElement(descriptor, 0)
						seenFields = seenFields or 1
					}
					1 -> {
						dislikes = struct.decodeIntElement(descriptor, 1)
						seenFields = seenFields or 2
					}
					else -> throw UnknownFieldException(index)
				}
			}
		}
		struct.endStructure(descriptor)
		// The mask comes before the two counts in the constructor call.
		return ContentReactions(seenFields, likes, dislikes)
	}

	override fun serialize(encoder: Encoder, value: ContentReactions) {
		val descriptor: SerialDescriptor = descriptor
		val struct: CompositeEncoder = encoder.beginStructure(descriptor)
		// A count of 0 is written only when defaults are requested, so likes 5 with dislikes 0
		// writes only likes.
		if (struct.shouldEncodeElementDefault(descriptor, 0) || value.likes != 0)
			struct.encodeIntElement(descriptor, 0, value.likes)
		if (struct.shouldEncodeElementDefault(descriptor, 1) || value.dislikes != 0)
			struct.encodeIntElement(descriptor, 1, value.dislikes)
		struct.endStructure(descriptor)
	}

	override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
