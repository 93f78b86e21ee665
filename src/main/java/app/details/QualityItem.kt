/*
 * Draws one episode row of a season list and marks it selected when it matches the player's
 * current episode.
 */
package app.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import app.data.Episode
import app.data.PlayerData
import app.data.Season

@Composable
fun QualityItem(episodes: List<Episode>, season: Season?, playerData: PlayerData, onSelect: (Int?, Episode) -> Unit, fallback: MutableIntState, index: Int) {
    val episode = episodes[index]
    // Falls back to fallback.intValue when no season is given.
    val seasonNumber = season?.season ?: fallback.intValue
    // The season is compared without the fallback, so a null season matches only when the player's
    // season is also null; a null player episode never selects a row.
    val selected = (season?.season == playerData.season) && playerData.episode != null && episode.episode == playerData.episode
    EpisodeRow(season = seasonNumber, episode = episode, selected = selected, onClick = remember(onSelect, season, fallback, episode) { { onSelect(seasonNumber, episode) } })
}
