package app.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any of them may be absent from the input.
 */
@Serializable
data class PlayerData(
    val id: Int = 0,
    val type: String = "movie",
    val title: String = "",
    val fatitle: String = "",
    val poster: String = "",
    val backdrop: String = "",
    val season: Int? = null,
    val episode: Int? = null,
    val playSources: List<Quality> = emptyList(),
    val subtitle: String = "",
    val seasons: List<Season> = emptyList(),
    val subtitles: List<Quality> = emptyList(),
    val nextEpisode: EpisodeRef? = null,
    val previousEpisode: EpisodeRef? = null,
    val markers: Markers = Markers(),
)
