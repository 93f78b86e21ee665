package app.details

/**
 * The side panel open over the player: episodes, quality or subtitles.
 */
enum class PlayerPanel { EPISODES, QUALITY, SUBTITLES }
