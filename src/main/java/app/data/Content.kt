package app.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Content data class — item konten dari API.
 * Semua field punya default → safe dari field yang hilang di response backend.
 */
@Serializable
data class Content(
    val id         : Int    = 0,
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
        // `year` may arrive as a JSON number or string. The number 2020 and the string "2020" both
        // return "2020". A JSON null, array or object returns "". `displayTitle` uses `ifBlank`,
        // so a whitespace-only `fatitle` also falls back to `title`.
        return (year as? JsonPrimitive)?.contentOrNull ?: ""
    }
}
