package app.data

import kotlinx.serialization.Serializable

/**
 * The reply of user/watchlist; a missing list decodes as empty.
 */
@Serializable
data class WatchlistResponse(
    val items: List<Content> = emptyList(),
)
