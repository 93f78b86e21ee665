/*
 * Serializable season entry: number, name and episode list, each zero or empty when absent.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.robomoviez.tv.data.Season")
data class Season(
    @JvmField val season: Int = 0,
    val name: String = "",
    val episodes: List<Episode> = emptyList()
)
