package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Per-post state: watchlist membership, reaction and playback progress. */
/**
 * The snake_case SerialName keys map post_id and in_watchlist; reaction and progress stay null
 * when absent.
 */
@Serializable
data class ContentState(
    @SerialName("post_id") val postId: Int = 0,
    @SerialName("in_watchlist") val inWatchlist: Boolean = false,
    val reaction: String? = null,
    val progress: HistoryProgress? = null,
)
