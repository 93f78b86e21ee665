package app.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Every field has a default so partial JSON decodes. Year stays a raw JsonElement because it may
 * arrive as a number or a string. Genres, taxonomies, seasons and play sources hold loosely typed
 * values through DynamicSerializer.
 */
@Serializable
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
    val genres: List<@Serializable(DynamicSerializer::class) Any?> = emptyList(),
    val taxonomies: Map<String, @Serializable(DynamicSerializer::class) Any?> = emptyMap(),
    val imdb: Double? = null,
    val imdbVotes: String = "",
    val trailer: String = "",
    val imdbCode: String = "",
    val dubbed: String = "",
    val seasons: List<@Serializable(DynamicSerializer::class) Any?> = emptyList(),
    val playSources: List<@Serializable(DynamicSerializer::class) Any?> = emptyList(),
    val subtitles: List<Subtitle> = emptyList(),
    val subtitle: String = "",
    // Stats
    val reactions: ContentReactions = ContentReactions(),
    val commentsCount: Int = 0,
    val publishedAt: String = ""
) {
    /**
     * Copies only the shared summary fields into Content; content, seasons, playSources,
     * subtitles, subtitle, dubbed and publishedAt are dropped.
     */
    fun toInfo(): Content = Content(
        id = id, type = type, title = title, fatitle = fatitle, timseter = timseter,
        excerpt = excerpt, description = description, poster = poster, backdrop = backdrop,
        year = year, genres = genres, taxonomies = taxonomies, imdb = imdb,
        imdbVotes = imdbVotes, trailer = trailer, imdbCode = imdbCode,
        reactions = reactions, commentsCount = commentsCount
    )
}
