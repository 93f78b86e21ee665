package app.data

import kotlinx.serialization.Serializable

/**
 * Points at another episode of the same series (the player's next and previous episode).
 */
@Serializable
data class EpisodeRef(
    @JvmField
    val season: Int = 0,
    @JvmField
    val episode: Int = 0,
)
