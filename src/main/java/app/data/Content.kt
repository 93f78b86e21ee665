/*
 * Holds one content item as returned by the API, with a default for every property so that a
 * missing key still yields a usable object. Decoding goes through ContentSerializer, which records
 * which keys it read in a bit mask and calls the mask-taking constructor, where each clear bit
 * falls back to the same default as the primary constructor. The year is kept as a raw JsonElement
 * because it may arrive as a number or a string, and getYear flattens it to text. The companion
 * object supplies the lazily built list and map serializers for genres and taxonomies.
 */
package app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Content data class — item konten dari API.
 * Semua field punya default → safe dari field yang hilang di response backend.
 */
@Serializable(with = ContentSerializer::class)
data class Content(
    val contentId  : Int    = 0,
    val type       : String = "movie",
    val title      : String = "",
    val fatitle    : String = "",
    val timseter   : String = "",
    val slug       : String = "",
    val excerpt    : String = "",
    val description: String = "",
    val poster     : String = "",
    val backdrop   : String = "",
    val year       : JsonElement = JsonPrimitive(""),
    val genres     : List<String> = emptyList(),
    val taxonomies : Map<String, String> = emptyMap(),
    val imdb       : Double? = null,
    val imdbVotes  : String  = "",
    val trailer    : String  = "",
    val imdbCode   : String  = "",
    val permalink  : String  = "",
    val publishedAt: String  = "",
    val reactions  : ContentReactions = ContentReactions(),
    val commentsCount: Int   = 0,
) {
    /** Judul untuk ditampilkan di UI — fatitle kalau ada, fallback ke title */
    val displayTitle: String get() = fatitle.ifBlank { title }
    /** Year di-return sebagai String; kosong kalau bukan primitive. */
    fun getYear(): String {
        // A number or a string both come back as their text, so 2020 and "2020" both give "2020".
        // JsonNull has null content, and an array or object fails the cast, so either one gives
        // "".
        return (year as? JsonPrimitive)?.contentOrNull ?: ""
    }

    // Built by ContentSerializer; bit i of seen0 is set when element i was read, and a clear bit
    // takes the default above.
    constructor(
        seen0: Int, contentId: Int, type: String?, title: String?, fatitle: String?, timseter: String?,
        slug: String?, excerpt: String?, description: String?, poster: String?, backdrop: String?,
        year: JsonElement?, genres: List<String>?, taxonomies: Map<String, String>?, imdb: Double?,
        imdbVotes: String?, trailer: String?, imdbCode: String?, permalink: String?, publishedAt: String?,
        reactions: ContentReactions?, commentsCount: Int,
    ) : this(
        contentId = if ((seen0 and 1) == 0) 0 else contentId,
        type = if ((seen0 and 2) == 0) "movie" else type!!,
        title = if ((seen0 and 4) == 0) "" else title!!,
        fatitle = if ((seen0 and 8) == 0) "" else fatitle!!,
        timseter = if ((seen0 and 16) == 0) "" else timseter!!,
        slug = if ((seen0 and 32) == 0) "" else slug!!,
        excerpt = if ((seen0 and 64) == 0) "" else excerpt!!,
        description = if ((seen0 and 128) == 0) "" else description!!,
        poster = if ((seen0 and 256) == 0) "" else poster!!,
        backdrop = if ((seen0 and 512) == 0) "" else backdrop!!,
        year = if ((seen0 and 1024) == 0) JsonPrimitive("") else year!!,
        genres = if ((seen0 and 2048) == 0) emptyList() else genres!!,
        taxonomies = if ((seen0 and 4096) == 0) emptyMap() else taxonomies!!,
        imdb = if ((seen0 and 8192) == 0) null else imdb,
        imdbVotes = if ((seen0 and 16384) == 0) "" else imdbVotes!!,
        trailer = if ((seen0 and 32768) == 0) "" else trailer!!,
        imdbCode = if ((seen0 and 65536) == 0) "" else imdbCode!!,
        permalink = if ((seen0 and 131072) == 0) "" else permalink!!,
        publishedAt = if ((seen0 and 262144) == 0) "" else publishedAt!!,
        reactions = if ((seen0 and 524288) == 0) ContentReactions() else reactions!!,
        commentsCount = if ((seen0 and 1048576) == 0) 0 else commentsCount,
    )

    /**
     * The count 21 matches the number of properties. Indexes 11 and 12 match the seen0 bits 2048
     * and 4096 that the constructor uses for genres and taxonomies. Adding or reordering a
     * property therefore means updating this count, these indexes and the mask bits together.
     */
    companion object {
        // ContentSerializer's list and map serializers of genres (11) and taxonomies (12).
        internal val lazySerializers: Array<Lazy<KSerializer<*>>> = elementSerializers(
            21,
            11 to { ListSerializer(String.serializer()) },
            12 to { MapSerializer(String.serializer(), String.serializer()) },
        )
    }
}
