/*
 * Converts ContentDetail to and from a kotlinx.serialization format as a structure of 25 named
 * elements, all of them optional. The descriptor fixes each element's position, and that position
 * is shared by childSerializers, by the bit set in seenFields and by the index passed to every
 * decode and encode call. Decoding either reads all elements in order or loops over whatever keys
 * the input holds, recording each one found as a bit. It then builds ContentDetail from that
 * bitmask plus the values. Encoding writes elements in descriptor order and skips any that equal a
 * fixed comparison value, unless the format asks for defaults.
 */
package app.data

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

@OptIn(InternalSerializationApi::class)
object ContentDetailSerializer : GeneratedSerializer<ContentDetail> {

	/**
	 * Elements are added in the order that defines their indices 0 to 24, so inserting or
	 * reordering one shifts every index and bit below it. Each is flagged optional (true), so an
	 * input may leave any of them out.
	 */
	override val descriptor: SerialDescriptor = ElementsDescriptor("com.robomoviez.tv.data.ContentDetail", ContentDetailSerializer, 25).apply {
		addElement("id", true)
		addElement("type", true)
		addElement("title", true)
		addElement("fatitle", true)
		addElement("timseter", true)
		addElement("excerpt", true)
		addElement("description", true)
		addElement("content", true)
		addElement("poster", true)
		addElement("backdrop", true)
		addElement("year", true)
		addElement("genres", true)
		addElement("taxonomies", true)
		addElement("imdb", true)
		addElement("imdb_votes", true)
		addElement("trailer", true)
		addElement("code_imdb", true)
		addElement("dubbed", true)
		addElement("seasons", true)
		addElement("play_sources", true)
		addElement("subtitles", true)
		addElement("subtitle", true)
		addElement("reactions", true)
		addElement("comments_count", true)
		addElement("published_at", true)
	}

	/**
	 * Only positions 11, 12, 18, 19 and 20 are read from this array, and each is read through
	 * .value at the point of use.
	 */
	private val fieldSerializers = ContentDetail.fieldSerializers

	/**
	 * Positions must match the descriptor one to one. year uses the JsonElement serializer, so it
	 * accepts any JSON value, such as a number or a string. imdb is the only nullable element.
	 */
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
		IntSerializer,
		StringSerializer,
		StringSerializer,
		StringSerializer,
		StringSerializer,
		StringSerializer,
		StringSerializer,
		StringSerializer,
		StringSerializer,
		StringSerializer,
		JsonElementSerializer,
		fieldSerializers[11].value,
		fieldSerializers[12].value,
		DoubleSerializer.nullable,
		StringSerializer,
		StringSerializer,
		StringSerializer,
		StringSerializer,
		fieldSerializers[18].value,
		fieldSerializers[19].value,
		fieldSerializers[20].value,
		StringSerializer,
		ReactionsSerializer,
		IntSerializer,
		StringSerializer
	)

	/**
	 * Collects each element into a local that starts at 0 or null, then passes all of them to the
	 * ContentDetail constructor together with the presence bitmask.
	 */
	override fun deserialize(decoder: Decoder): ContentDetail {
		val descriptor: SerialDescriptor = descriptor
		val struct: CompositeDecoder = decoder.beginStructure(descriptor)
		var isDone = false
		// One bit per element that was present in the input
		var seenFields = 0
		var id = 0
		var type: String? = null
		var title: String? = null
		var fatitle: String? = null
		var timseter: String? = null
		var excerpt: String? = null
		var description: String? = null
		var content: String? = null
		var poster: String? = null
		var backdrop: String? = null
		var year: JsonElement? = null
		var genres: List<*>? = null
		var taxonomies: Map<*, *>? = null
		var imdb: Double? = null
		var imdbVotes: String? = null
		var trailer: String? = null
		var imdbCode: String? = null
		var dubbed: String? = null
		var seasons: List<*>? = null
		var playSources: List<*>? = null
		var subtitles: List<*>? = null
		var subtitle: String? = null
		var reactions: ContentReactions? = null
		var commentsCount = 0
		var publishedAt: String? = null
		// The format reports sequential mode only when it will supply every element in descriptor
		// order. Each element is then read straight by its index, with no key lookup.
		if (struct.decodeSequentially()) {
			id = struct.decodeIntElement(descriptor, 0)
			// 33554431 is 2^25 − 1, which sets the low 25 bits. In this mode all elements are
			// read, so every one is marked present at once.
			seenFields = 33554431
			type = struct.decodeStringElement(descriptor, 1)
			title = struct.decodeStringElement(descriptor, 2)
			fatitle = struct.decodeStringElement(descriptor, 3)
			timseter = struct.decodeStringElement(descriptor, 4)
			excerpt = struct.decodeStringElement(descriptor, 5)
			description = struct.decodeStringElement(descriptor, 6)
			content = struct.decodeStringElement(descriptor, 7)
			poster = struct.decodeStringElement(descriptor, 8)
			backdrop = struct.decodeStringElement(descriptor, 9)
			// null is passed as the previous value because in sequential mode each element is read
			// exactly once.
			year = struct.decodeSerializableElement(descriptor, 10, JsonElementSerializer, null)
			genres = struct.decodeSerializableElement(descriptor, 11, fieldSerializers[11].value as DeserializationStrategy<List<*>>, null)
			taxonomies = struct.decodeSerializableElement(descriptor, 12, fieldSerializers[12].value as DeserializationStrategy<Map<*, *>>, null)
			imdb = struct.decodeNullableSerializableElement(descriptor, 13, DoubleSerializer, null)
			imdbVotes = struct.decodeStringElement(descriptor, 14)
			trailer = struct.decodeStringElement(descriptor, 15)
			imdbCode = struct.decodeStringElement(descriptor, 16)
			dubbed = struct.decodeStringElement(descriptor, 17)
			seasons = struct.decodeSerializableElement(descriptor, 18, fieldSerializers[18].value as DeserializationStrategy<List<*>>, null)
			playSources = struct.decodeSerializableElement(descriptor, 19, fieldSerializers[19].value as DeserializationStrategy<List<*>>, null)
			subtitles = struct.decodeSerializableElement(descriptor, 20, fieldSerializers[20].value as DeserializationStrategy<List<*>>, null)
			subtitle = struct.decodeStringElement(descriptor, 21)
			reactions = struct.decodeSerializableElement(descriptor, 22, ReactionsSerializer, null)
			commentsCount = struct.decodeIntElement(descriptor, 23)
			publishedAt = struct.decodeStringElement(descriptor, 24)
		} else {
			// Keys may arrive in any order, and any may be missing. Element k sets bit 1 shl k, so
			// an input holding only id and title leaves seenFields = 1 or 4 = 5.
			while (!isDone) {
				// Returns the descriptor position of the next key in the input, or DECODE_DONE
				// once the structure has no more keys.
				val index: Int = struct.decodeElementIndex(descriptor)
				when (index) {
					// An index outside 0 to 24 is not caught here; it reaches the final branch and
					// throws UnknownFieldException.
					CompositeDecoder.DECODE_DONE -> isDone = true
					0 -> {
						id = struct.decodeIntElement(descriptor, 0)
						seenFields = seenFields or 1
					}
					1 -> {
						type = struct.decodeStringElement(descriptor, 1)
						seenFields = seenFields or 2
					}
					2 -> {
						title = struct.decodeStringElement(descriptor, 2)
						seenFields = seenFields or 4
					}
					3 -> {
						fatitle = struct.decodeStringElement(descriptor, 3)
						seenFields = seenFields or 8
					}
					4 -> {
						timseter = struct.decodeStringElement(descriptor, 4)
						seenFields = seenFields or 16
					}
					5 -> {
						excerpt = struct.decodeStringElement(descriptor, 5)
						seenFields = seenFields or 32
					}
					6 -> {
						description = struct.decodeStringElement(descriptor, 6)
						seenFields = seenFields or 64
					}
					7 -> {
						content = struct.decodeStringElement(descriptor, 7)
						seenFields = seenFields or 128
					}
					8 -> {
						poster = struct.decodeStringElement(descriptor, 8)
						seenFields = seenFields or 256
					}
					9 -> {
						backdrop = struct.decodeStringElement(descriptor, 9)
						seenFields = seenFields or 512
					}
					10 -> {
						// If the key appears twice, the value already held is passed as the
						// previous value. For plain string and int elements the later read simply
						// overwrites the earlier one.
						year = struct.decodeSerializableElement(descriptor, 10, JsonElementSerializer, year)
						seenFields = seenFields or 1024
					}
					11 -> {
						genres = struct.decodeSerializableElement(descriptor, 11, fieldSerializers[11].value as DeserializationStrategy<List<*>>, genres)
						seenFields = seenFields or 2048
					}
					12 -> {
						taxonomies = struct.decodeSerializableElement(descriptor, 12, fieldSerializers[12].value as DeserializationStrategy<Map<*, *>>, taxonomies)
						seenFields = seenFields or 4096
					}
					13 -> {
						// The nullable decode lets an explicit null in the input be stored, and
						// the bit is still set, so a present null differs from an absent key.
						imdb = struct.decodeNullableSerializableElement(descriptor, 13, DoubleSerializer, imdb)
						seenFields = seenFields or 8192
					}
					14 -> {
						imdbVotes = struct.decodeStringElement(descriptor, 14)
						seenFields = seenFields or 16384
					}
					15 -> {
						trailer = struct.decodeStringElement(descriptor, 15)
						seenFields = seenFields or 32768
					}
					16 -> {
						imdbCode = struct.decodeStringElement(descriptor, 16)
						seenFields = seenFields or 65536
					}
					17 -> {
						dubbed = struct.decodeStringElement(descriptor, 17)
						seenFields = seenFields or 131072
					}
					18 -> {
						seasons = struct.decodeSerializableElement(descriptor, 18, fieldSerializers[18].value as DeserializationStrategy<List<*>>, seasons)
						seenFields = seenFields or 262144
					}
					19 -> {
						playSources = struct.decodeSerializableElement(descriptor, 19, fieldSerializers[19].value as DeserializationStrategy<List<*>>, playSources)
						seenFields = seenFields or 524288
					}
					20 -> {
						subtitles = struct.decodeSerializableElement(descriptor, 20, fieldSerializers[20].value as DeserializationStrategy<List<*>>, subtitles)
						seenFields = seenFields or 1048576
					}
					21 -> {
						subtitle = struct.decodeStringElement(descriptor, 21)
						seenFields = seenFields or 2097152
					}
					22 -> {
						reactions = struct.decodeSerializableElement(descriptor, 22, ReactionsSerializer, reactions)
						seenFields = seenFields or 4194304
					}
					23 -> {
						commentsCount = struct.decodeIntElement(descriptor, 23)
						seenFields = seenFields or 8388608
					}
					24 -> {
						publishedAt = struct.decodeStringElement(descriptor, 24)
						// 16777216 is 2^24, the bit for the last element, publishedAt.
						seenFields = seenFields or 16777216
					}
					else -> throw UnknownFieldException(index)
				}
			}
		}
		// The structure must be closed before the result is built, so the decoder can finish
		// consuming the object.
		struct.endStructure(descriptor)
		// The constructor takes the bitmask first, then the values in descriptor order. Changing
		// either order here breaks the match with the descriptor.
		return ContentDetail(seenFields, id, type, title, fatitle, timseter, excerpt, description, content, poster, backdrop, year, genres, taxonomies, imdb, imdbVotes, trailer, imdbCode, dubbed, seasons, playSources, subtitles, subtitle, reactions, commentsCount, publishedAt)
	}

	/**
	 * Each element is written only when shouldEncodeElementDefault is true for it, or when its
	 * value differs from the value it is compared against here. Elements are written in descriptor
	 * order.
	 */
	override fun serialize(encoder: Encoder, value: ContentDetail) {
		val descriptor: SerialDescriptor = descriptor
		val struct: CompositeEncoder = encoder.beginStructure(descriptor)
		if (struct.shouldEncodeElementDefault(descriptor, 0) || value.id != 0)
			struct.encodeIntElement(descriptor, 0, value.id)
		// type is compared with "movie" rather than with an empty string, so a type of "movie" is
		// left out unless defaults are requested, while "series" is written.
		if (struct.shouldEncodeElementDefault(descriptor, 1) || value.type != "movie")
			struct.encodeStringElement(descriptor, 1, value.type)
		if (struct.shouldEncodeElementDefault(descriptor, 2) || value.title != "")
			struct.encodeStringElement(descriptor, 2, value.title)
		if (struct.shouldEncodeElementDefault(descriptor, 3) || value.fatitle != "")
			struct.encodeStringElement(descriptor, 3, value.fatitle)
		if (struct.shouldEncodeElementDefault(descriptor, 4) || value.timseter != "")
			struct.encodeStringElement(descriptor, 4, value.timseter)
		if (struct.shouldEncodeElementDefault(descriptor, 5) || value.excerpt != "")
			struct.encodeStringElement(descriptor, 5, value.excerpt)
		if (struct.shouldEncodeElementDefault(descriptor, 6) || value.description != "")
			struct.encodeStringElement(descriptor, 6, value.description)
		if (struct.shouldEncodeElementDefault(descriptor, 7) || value.content != "")
			struct.encodeStringElement(descriptor, 7, value.content)
		if (struct.shouldEncodeElementDefault(descriptor, 8) || value.poster != "")
			struct.encodeStringElement(descriptor, 8, value.poster)
		if (struct.shouldEncodeElementDefault(descriptor, 9) || value.backdrop != "")
			struct.encodeStringElement(descriptor, 9, value.backdrop)
		// year is compared with an empty-string JsonPrimitive, so the number 2020 is written while
		// an empty string is left out.
		if (struct.shouldEncodeElementDefault(descriptor, 10) || value.year != JsonPrimitive(""))
			struct.encodeSerializableElement(descriptor, 10, JsonElementSerializer, value.year)
		if (struct.shouldEncodeElementDefault(descriptor, 11) || value.genres != emptyList<Any?>())
			struct.encodeSerializableElement(descriptor, 11, fieldSerializers[11].value as SerializationStrategy<List<*>>, value.genres)
		if (struct.shouldEncodeElementDefault(descriptor, 12) || value.taxonomies != emptyMap<Any?, Any?>())
			struct.encodeSerializableElement(descriptor, 12, fieldSerializers[12].value as SerializationStrategy<Map<*, *>>, value.taxonomies)
		// A null imdb is skipped when defaults are not requested. When they are, the nullable
		// encode writes an explicit null.
		if (struct.shouldEncodeElementDefault(descriptor, 13) || value.imdb != null)
			struct.encodeNullableSerializableElement(descriptor, 13, DoubleSerializer, value.imdb)
		if (struct.shouldEncodeElementDefault(descriptor, 14) || value.imdbVotes != "")
			struct.encodeStringElement(descriptor, 14, value.imdbVotes)
		if (struct.shouldEncodeElementDefault(descriptor, 15) || value.trailer != "")
			struct.encodeStringElement(descriptor, 15, value.trailer)
		if (struct.shouldEncodeElementDefault(descriptor, 16) || value.imdbCode != "")
			struct.encodeStringElement(descriptor, 16, value.imdbCode)
		if (struct.shouldEncodeElementDefault(descriptor, 17) || value.dubbed != "")
			struct.encodeStringElement(descriptor, 17, value.dubbed)
		if (struct.shouldEncodeElementDefault(descriptor, 18) || value.seasons != emptyList<Any?>())
			struct.encodeSerializableElement(descriptor, 18, fieldSerializers[18].value as SerializationStrategy<List<*>>, value.seasons)
		if (struct.shouldEncodeElementDefault(descriptor, 19) || value.playSources != emptyList<Any?>())
			struct.encodeSerializableElement(descriptor, 19, fieldSerializers[19].value as SerializationStrategy<List<*>>, value.playSources)
		if (struct.shouldEncodeElementDefault(descriptor, 20) || value.subtitles != emptyList<Any?>())
			struct.encodeSerializableElement(descriptor, 20, fieldSerializers[20].value as SerializationStrategy<List<*>>, value.subtitles)
		if (struct.shouldEncodeElementDefault(descriptor, 21) || value.subtitle != "")
			struct.encodeStringElement(descriptor, 21, value.subtitle)
		// The check compares against a freshly constructed ContentReactions, so it depends on how
		// ContentReactions defines equality.
		if (struct.shouldEncodeElementDefault(descriptor, 22) || value.reactions != ContentReactions())
			struct.encodeSerializableElement(descriptor, 22, ReactionsSerializer, value.reactions)
		if (struct.shouldEncodeElementDefault(descriptor, 23) || value.commentsCount != 0)
			struct.encodeIntElement(descriptor, 23, value.commentsCount)
		if (struct.shouldEncodeElementDefault(descriptor, 24) || value.publishedAt != "")
			struct.encodeStringElement(descriptor, 24, value.publishedAt)
		struct.endStructure(descriptor)
	}

	override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
