package app.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun QualityItem(items: List<Episode>, season: Season?, playerData: PlayerData, onSelect: (Int?, Episode) -> Unit, fallback: Q.d0_2, index: Int) {
    val episode = items[index]
    // Falls back to fallback.h() when no season is given.
    val seasonNumber = season?.season ?: fallback.h()
    // A null season never matches, and a null playerData.episode means no row is selected.
    val selected = (season?.season == playerData.season) && playerData.episode != null && episode.episode == playerData.episode
    EpisodeRow(season = seasonNumber, episode = episode, selected = selected, onClick = remember(onSelect, season, fallback, episode) { { onSelect(seasonNumber, episode) } })
}
