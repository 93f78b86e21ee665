/*
 * Serializable episode record where every property has a default, so keys missing from the input
 * decode as 0 or empty.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class Episode(
    @JvmField val episode: Int = 0,
    @JvmField val label: String = "",
    val sources: List<String> = emptyList(),
    val qualities: List<String> = emptyList(),
    val url: String = "",
    val subtitle: String = "",
)
