/*
 * Serializable list of Content items; count is stored separately and never derived from
 * items.size.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class ContinueWatchingData(
    val items: List<Content> = emptyList(),
    val count: Int = 0,
)
