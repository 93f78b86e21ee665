@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class, SealedSerializationApi::class)

package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.json.JsonElement

// What the hand-written *Serializer objects of this package build on, from the public
// kotlinx.serialization API: the descriptor class below, and the element serializers and the
// exception that they name, under the names they use.

/**
 * The descriptor of a class that a hand-written serializer reads and writes. Elements are added in
 * index order with [addElement]; the descriptor of element i is that of
 * serializer.childSerializers()[i], taken when first asked for, so a class may hold itself
 * (CommentItem.children).
 */
class ElementsDescriptor(
    override val serialName: String,
    private val serializer: GeneratedSerializer<*>,
    override val elementsCount: Int,
) : SerialDescriptor {
    /**
     * The list is given a starting capacity only and is empty until addElement fills it. The
     * optional flags are sized to elementsCount up front.
     */
    private val names = ArrayList<String>(elementsCount)
    private val optional = BooleanArray(elementsCount)
    /**
     * Taken lazily because a class that holds itself would recurse forever if its children's
     * descriptors were built while its own descriptor is still being built. childSerializers()
     * runs once, on the first getElementDescriptor call.
     */
    private val elementDescriptors by lazy { serializer.childSerializers().map { it.descriptor } }

    override val kind: SerialKind get() = StructureKind.CLASS

    /**
     * Element indexes follow call order: the nth call sets element n-1. Calling this more than
     * elementsCount times throws an ArrayIndexOutOfBoundsException.
     */
    fun addElement(name: String, isOptional: Boolean = false) {
        // The flag is written before the name is appended, so names.size is still the index of the
        // element being added.
        optional[names.size] = isOptional
        names += name
    }

    override fun getElementName(index: Int): String = names[index]

    /**
     * With a repeated name, the first element of that name wins.
     */
    override fun getElementIndex(name: String): Int =
        names.indexOf(name).takeIf { it >= 0 } ?: CompositeDecoder.UNKNOWN_NAME

    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = optional[index]

    override fun toString(): String = names.joinToString(", ", "$serialName(", ")")
}

/**
 * Lazily built element serializers at the element indices that a serializer reads them from; the
 * other slots are never read.
 */
internal fun elementSerializers(
    count: Int,
    vararg entries: Pair<Int, () -> KSerializer<*>>,
): Array<Lazy<KSerializer<*>>> {
    // With a repeated index, the last pair wins.
    val byIndex = entries.toMap()
    // Each slot builds its serializer on first read only. A slot with no entry throws
    // NoSuchElementException when read. For example, count 3 with entries for 0 and 2 throws only
    // if slot 1 is read.
    return Array(count) { index -> lazy { byIndex.getValue(index)() } }
}

internal val IntSerializer: KSerializer<Int> = Int.serializer()
internal val StringSerializer: KSerializer<String> = String.serializer()
internal val BooleanSerializer: KSerializer<Boolean> = Boolean.serializer()
internal val DoubleSerializer: KSerializer<Double> = Double.serializer()
internal val JsonElementSerializer: KSerializer<JsonElement> = JsonElement.serializer()

// The plugin's serializers of the classes that have no hand-written one.
internal val CommentAuthorSerializer: KSerializer<CommentAuthor> = CommentAuthor.serializer()
internal val HistoryProgressSerializer: KSerializer<HistoryProgress> = HistoryProgress.serializer()
internal val EpisodeRefSerializer: KSerializer<EpisodeRef> = EpisodeRef.serializer()
internal val MarkersSerializer: KSerializer<Markers> = Markers.serializer()

/**
 * Named like a class so that call sites read as throwing a constructed exception.
 */
internal fun UnknownFieldException(index: Int): SerializationException =
    SerializationException("An unknown field for index $index")
