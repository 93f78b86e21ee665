/*
 * Keyed value naming a player by id, with optional season and episode numbers.
 */
package app.details

data class EpisodeId(
    @JvmField
    val playerId: Int,
    @JvmField
    val season: Int?,
    @JvmField
    val episode: Int?
) : KeyedValue {
    override fun toString(): String = "Player(id=$playerId, season=$season, episode=$episode)"
}
