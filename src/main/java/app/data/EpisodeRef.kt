package app.data

import kotlinx.serialization.Serializable

/**
 * Points at another episode of the same series (the player's next and previous episode).
 */
@Serializable
data class EpisodeRef(
    val season: Int = 0,
    val episode: Int = 0,
)
