package app.details

/**
 * One subtitle track offered by the player: the subtitle file [url] and its display [label].
 */
data class PlayerSubtitle(val url: String, val label: String?)
