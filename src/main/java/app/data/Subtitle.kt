package app.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a subtitle entry missing any key still decodes; zero season and
 * episode is the default.
 * A subtitle track for an episode. [url] may be empty.
 */
@Serializable
data class Subtitle(
    val season: Int = 0,
    val episode: Int = 0,
    val url: String = "",
    val label: String = "",
)
