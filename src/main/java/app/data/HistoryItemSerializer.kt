/*
 * Converts HistoryItem to and from a structured format the way plugin-generated serializers do.
 * The descriptor's three element positions drive both directions, and content is the only required
 * element. Deserialize gathers the values and a presence mask, then leaves default filling and the
 * missing-content check to HistoryItem's mask constructor. Serialize omits the key and the
 * progress when they equal their defaults.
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
object HistoryItemSerializer : GeneratedSerializer<HistoryItem> {
    override val descriptor: SerialDescriptor by lazy {
        ElementsDescriptor(
            "com.robomoviez.tv.data.HistoryItem",
            this,
            3,
        ).apply {
                val optional = true
                addElement("history_key", optional)
                // Content is marked non-optional, and this descriptor is the one passed to
                // throwMissingFieldException when content is absent.
                val contentOptional = false
                addElement("content", contentOptional)
                val progressOptional = true
                addElement("progress", progressOptional)
            }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            ContentSerializer,
            HistoryProgressSerializer,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): HistoryItem {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // One bit per element that was read.
        var flags = 0
        var historyKey: String? = null
        var content: Content? = null
        var progress: HistoryProgress? = null
        if (input.decodeSequentially()) {
            historyKey = input.decodeStringElement(desc, 0)
            flags = flags or 0x0001
            // In one fixed pass there is no earlier value to merge, so null is passed as the
            // previous value.
            content = input.decodeSerializableElement(desc, 1, ContentSerializer, null)
            flags = flags or 0x0002
            progress = input.decodeSerializableElement(desc, 2, HistoryProgressSerializer, null)
            flags = flags or 0x0004
        }
        else {
            var keepLooping = true
            while (keepLooping) {
                when (val elementIndex = input.decodeElementIndex(desc)) {
                    -1 -> keepLooping = false
                    0 -> {
                        historyKey = input.decodeStringElement(desc, 0)
                        flags = flags or 0x0001
                    }
                    1 -> {
                        // Passing the value already read lets the format merge or replace it if
                        // the key repeats.
                        content = input.decodeSerializableElement(desc, 1, ContentSerializer, content)
                        flags = flags or 0x0002
                    }
                    2 -> {
                        progress = input.decodeSerializableElement(desc, 2, HistoryProgressSerializer, progress)
                        flags = flags or 0x0004
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        input.endStructure(desc)
        // Nulls for absent elements are allowed here; the mask constructor turns them into
        // defaults or a missing-field error.
        return HistoryItem(
            seen0 = flags,
            historyKey = historyKey,
            content = content,
            progress = progress,
        )
    }

    override fun serialize(encoder: Encoder, value: HistoryItem) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // The key is written only when it is non-empty or defaults are forced.
        if (output.shouldEncodeElementDefault(desc, 0) || value.historyKey != "") {
            output.encodeStringElement(desc, 0, value.historyKey)
        }
        // Content has no default, so it is always written.
        output.encodeSerializableElement(desc, 1, ContentSerializer, value.content)
        // Progress is dropped when it equals a fresh HistoryProgress(), unless the format forces
        // defaults.
        if (output.shouldEncodeElementDefault(desc, 2) || value.progress != HistoryProgress()) {
            output.encodeSerializableElement(desc, 2, HistoryProgressSerializer, value.progress)
        }
        output.endStructure(desc)
    }
}
