/*
 * Serializes HistoryData as a structure with two optional elements, items and pagination.
 * deserialize reads them either in order or by index and uses an empty list and a default ApiMeta
 * for any that are absent. serialize leaves out an element equal to that default unless the format
 * asks for defaults. Both look up the item serializer lazily through HistoryData.serializers.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("UNCHECKED_CAST")

package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

object HistoryDataSerializer : GeneratedSerializer<HistoryData> {
    /**
     * The true flag marks each element optional, so input without it is accepted; indices 0 and 1
     * must match those used in deserialize and serialize.
     */
    override val descriptor: SerialDescriptor =
        ElementsDescriptor("com.robomoviez.tv.data.HistoryData", this, 2).apply {
            addElement("items", true)
            addElement("pagination", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(HistoryData.serializers[0].value, ApiMetaSerializer)

    override fun deserialize(decoder: Decoder): HistoryData {
        val structure = decoder.beginStructure(descriptor)
        val lazySerializers = HistoryData.serializers
        var items: List<Nothing>? = null
        var pagination: ApiMeta? = null

        // decodeSequentially is true only for formats that guarantee every element in declaration
        // order; JSON normally takes the loop below.
        if (structure.decodeSequentially()) {
            items = structure.decodeSerializableElement(descriptor, 0, lazySerializers[0].value as DeserializationStrategy<List<Nothing>>, null)
            pagination = structure.decodeSerializableElement(descriptor, 1, ApiMetaSerializer, null)
        } else {
            while (true) {
                val index = structure.decodeElementIndex(descriptor)
                // -1 is CompositeDecoder.DECODE_DONE, the end of the object.
                if (index == -1) break
                when (index) {
                    // The value read so far is passed back, so a repeated key goes to the element
                    // serializer as its old value.
                    0 -> items = structure.decodeSerializableElement(descriptor, 0, lazySerializers[0].value as DeserializationStrategy<List<Nothing>>, items)
                    1 -> pagination = structure.decodeSerializableElement(descriptor, 1, ApiMetaSerializer, pagination)
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        structure.endStructure(descriptor)
        // A missing items gives emptyList() and a missing pagination gives ApiMeta(), the same
        // values serialize treats as defaults.
        return HistoryData(items ?: emptyList(), pagination ?: ApiMeta())
    }

    override fun serialize(encoder: Encoder, value: HistoryData) {
        val structure = encoder.beginStructure(descriptor)
        val lazySerializers = HistoryData.serializers

        // With encodeDefaults true, as in ApiClient's json, this list is always written; otherwise
        // an empty list is skipped.
        if (structure.shouldEncodeElementDefault(descriptor, 0) || value.items != emptyList<Any?>()) {
            structure.encodeSerializableElement(descriptor, 0, lazySerializers[0].value as SerializationStrategy<List<*>>, value.items)
        }
        if (structure.shouldEncodeElementDefault(descriptor, 1) || value.pagination != ApiMeta()) {
            structure.encodeSerializableElement(descriptor, 1, ApiMetaSerializer, value.pagination)
        }

        structure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
