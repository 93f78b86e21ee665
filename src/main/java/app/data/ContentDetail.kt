/*
 * Holds the full detail record of one content item and how kotlinx.serialization builds it.
 * ContentDetailSerializer reads elements by index, 0 to 24 in declaration order, and passes them
 * to the secondary constructor with a bitmask of which indices were present. For example,
 * seenFields = 5 sets bits 0 and 2, so id and title come from the input, type falls back to
 * "movie", and every other field takes its default. The list and map casts there trust that the
 * serializer decoded the declared element types, since generic casts do not check elements. toInfo
 * narrows a decoded detail into the summary Content type.
 */
package app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Every field has a default so partial JSON decodes. Year stays a raw JsonElement because it may
 * arrive as a number or a string.
 */
@Serializable(with = ContentDetailSerializer::class)
data class ContentDetail(
    val id: Int = 0,
    val type: String = "movie",
    val title: String = "",
    val fatitle: String = "",
    val timseter: String = "",
    val excerpt: String = "",
    val description: String = "",
    val content: String = "",
    val poster: String = "",
    val backdrop: String = "",
    val year: JsonElement = JsonPrimitive(""),
    val genres: List<String> = emptyList(),
    val taxonomies: Map<String, String> = emptyMap(),
    val imdb: Double? = null,
    val imdbVotes: String = "",
    val trailer: String = "",
    val imdbCode: String = "",
    val dubbed: String = "",
    val seasons: List<Season> = emptyList(),
    val playSources: List<Quality> = emptyList(),
    val subtitles: List<Subtitle> = emptyList(),
    val subtitle: String = "",
    // Stats
    val reactions: ContentReactions = ContentReactions(),
    val commentsCount: Int = 0,
    val publishedAt: String = ""
) {
    /**
     * Copies only the shared summary fields into Content; content, seasons, playSources,
     * subtitles, subtitle and dubbed are dropped.
     */
    fun toInfo(): Content = Content(
        contentId = id, type = type, title = title, fatitle = fatitle, timseter = timseter,
        excerpt = excerpt, description = description, poster = poster, backdrop = backdrop,
        year = year, genres = genres, taxonomies = taxonomies, imdb = imdb,
        imdbVotes = imdbVotes, trailer = trailer, imdbCode = imdbCode,
        reactions = reactions, commentsCount = commentsCount, publishedAt = publishedAt
    )

    // Built by ContentDetailSerializer; bit i of seenFields is set when element i was read, and a
    // clear bit takes the default above. The lists and the map arrive untyped from the serializer.
    @Suppress("UNCHECKED_CAST")
    constructor(
        seenFields: Int, id: Int, type: String?, title: String?, fatitle: String?, timseter: String?,
        excerpt: String?, description: String?, content: String?, poster: String?, backdrop: String?,
        year: JsonElement?, genres: List<*>?, taxonomies: Map<*, *>?, imdb: Double?, imdbVotes: String?,
        trailer: String?, imdbCode: String?, dubbed: String?, seasons: List<*>?, playSources: List<*>?,
        subtitles: List<*>?, subtitle: String?, reactions: ContentReactions?, commentsCount: Int,
        publishedAt: String?,
    ) : this(
        id = if ((seenFields and 1) == 0) 0 else id,
        type = if ((seenFields and 2) == 0) "movie" else type!!,
        title = if ((seenFields and 4) == 0) "" else title!!,
        fatitle = if ((seenFields and 8) == 0) "" else fatitle!!,
        timseter = if ((seenFields and 16) == 0) "" else timseter!!,
        excerpt = if ((seenFields and 32) == 0) "" else excerpt!!,
        description = if ((seenFields and 64) == 0) "" else description!!,
        content = if ((seenFields and 128) == 0) "" else content!!,
        poster = if ((seenFields and 256) == 0) "" else poster!!,
        backdrop = if ((seenFields and 512) == 0) "" else backdrop!!,
        year = if ((seenFields and 1024) == 0) JsonPrimitive("") else year!!,
        genres = if ((seenFields and 2048) == 0) emptyList() else genres as List<String>,
        taxonomies = if ((seenFields and 4096) == 0) emptyMap() else taxonomies as Map<String, String>,
        imdb = if ((seenFields and 8192) == 0) null else imdb,
        imdbVotes = if ((seenFields and 16384) == 0) "" else imdbVotes!!,
        trailer = if ((seenFields and 32768) == 0) "" else trailer!!,
        imdbCode = if ((seenFields and 65536) == 0) "" else imdbCode!!,
        dubbed = if ((seenFields and 131072) == 0) "" else dubbed!!,
        seasons = if ((seenFields and 262144) == 0) emptyList() else seasons as List<Season>,
        playSources = if ((seenFields and 524288) == 0) emptyList() else playSources as List<Quality>,
        subtitles = if ((seenFields and 1048576) == 0) emptyList() else subtitles as List<Subtitle>,
        subtitle = if ((seenFields and 2097152) == 0) "" else subtitle!!,
        reactions = if ((seenFields and 4194304) == 0) ContentReactions() else reactions!!,
        commentsCount = if ((seenFields and 8388608) == 0) 0 else commentsCount,
        publishedAt = if ((seenFields and 16777216) == 0) "" else publishedAt!!,
    )

    /**
     * The 25 is the element count, one per primary-constructor property. Each pair keys a
     * serializer by the same element index that the constructor's bitmask uses: genres at 11
     * matches bit 2048, and seasons at 18 matches bit 262144. Each entry is a Lazy, so a
     * serializer such as ListSerializer(Season.serializer()) is built only when first read. Adding
     * a property changes the count, and reordering properties shifts these indices and the bits
     * together.
     */
    companion object {
        // ContentDetailSerializer's serializers of genres (11), taxonomies (12), seasons (18),
        // playSources (19) and subtitles (20).
        internal val fieldSerializers: Array<Lazy<KSerializer<*>>> = elementSerializers(
            25,
            11 to { ListSerializer(String.serializer()) },
            12 to { MapSerializer(String.serializer(), String.serializer()) },
            18 to { ListSerializer(Season.serializer()) },
            19 to { ListSerializer(QualitySerializer) },
            20 to { ListSerializer(Subtitle.serializer()) },
        )
    }
}
