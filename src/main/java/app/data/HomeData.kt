/*
 * Groups five lists of Content, and each list defaults to empty, so a payload missing any key
 * still decodes.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only latestMovies and latestSeries are renamed, to snake_case keys.
 */
@Serializable
data class HomeData(
    val featured:      List<Content> = emptyList(),
    @SerialName("latest_movies") val latestMovies: List<Content> = emptyList(),
    @SerialName("latest_series") val latestSeries: List<Content> = emptyList(),
    val trending:      List<Content> = emptyList(),
    val trailers:      List<Content> = emptyList()
)
