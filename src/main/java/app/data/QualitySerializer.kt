/*
 * Hand-written serializer for Quality that maps five string elements (label, url, size, type,
 * audio_label) by position. serialize writes an element only when it differs from its default or
 * the format asks for defaults. deserialize starts from those same defaults and overwrites
 * whatever elements the decoder supplies, either in fixed order or by index. The descriptor's
 * element order, the indices given to each encode and decode call and the constructor argument
 * order must stay aligned.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object QualitySerializer:GeneratedSerializer<Quality> {
    /**
     * All five elements are optional, so input missing any of them still decodes, keeping the
     * defaults set in deserialize.
     */
    override val descriptor: SerialDescriptor =
        ElementsDescriptor("com.robomoviez.tv.data.Quality", this, 5).apply {
            addElement("label", isOptional = true)
            addElement("url", isOptional = true)
            addElement("size", isOptional = true)
            addElement("type", isOptional = true)
            addElement("audio_label", isOptional = true)
        }

    /**
     * One StringSerializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer, StringSerializer,
            StringSerializer, StringSerializer,
            StringSerializer)

    // Elements equal to their defaults are skipped unless the format asks for defaults.
    override fun serialize(encoder:Encoder, value: Quality) {
        val desc =
            descriptor
        val output: CompositeEncoder =
            encoder.beginStructure(desc)
        if (output.shouldEncodeElementDefault(desc, 0) || value.label.isNotEmpty()) {
            output.encodeStringElement(desc, 0, value.label)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || value.url.isNotEmpty()) {
            output.encodeStringElement(desc, 1, value.url)
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.size.isNotEmpty()) {
            output.encodeStringElement(desc, 2, value.size)
        }
        // type's default is "mp4", not empty, so a Quality with type "mp4" is left out, while one
        // with type "" is written.
        if (output.shouldEncodeElementDefault(desc, 3) || value.type != "mp4") {
            output.encodeStringElement(desc, 3, value.type)
        }
        if (output.shouldEncodeElementDefault(desc, 4) || value.audioLabel.isNotEmpty()) {
            output.encodeStringElement(desc, 4, value.audioLabel)
        }
        output.endStructure(desc)
    }

    override fun deserialize(decoder:Decoder): Quality {
        val dec =
            decoder.beginStructure(descriptor)
        // These start at the same defaults that serialize compares against, so omitted elements
        // come back unchanged after a round trip.
        var label = ""
        var url = ""
        var size = ""
        var type = "mp4"
        var audioLabel = ""
        // In sequential mode the decoder delivers all five elements in order, so each is read
        // without asking for an index.
        if (dec.decodeSequentially()) {
            label = dec.decodeStringElement(descriptor, 0)
            url = dec.decodeStringElement(descriptor, 1)
            size = dec.decodeStringElement(descriptor, 2)
            type = dec.decodeStringElement(descriptor, 3)
            audioLabel = dec.decodeStringElement(descriptor, 4)
        } else {
            var more = true
            // This runs until DECODE_DONE; a repeated index overwrites the earlier value, and any
            // index outside 0..4 throws UnknownFieldException.
            while (more) {
                when (val index =
                    dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> more = false
                    0 -> label =
                        dec.decodeStringElement(descriptor, 0)
                    1 -> url =
                        dec.decodeStringElement(descriptor, 1)
                    2 -> size =
                        dec.decodeStringElement(descriptor, 2)
                    3 -> type =
                        dec.decodeStringElement(descriptor, 3)
                    4 -> audioLabel =
                        dec.decodeStringElement(descriptor, 4)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure opened above before the result is built.
        dec.endStructure(descriptor)
        // Arguments are positional, so their order must stay label, url, size, type, audioLabel.
        return Quality(
            label,
            url,
            size,
            type,
            audioLabel,
        )
    }
}
