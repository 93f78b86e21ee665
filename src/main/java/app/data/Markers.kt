/*
 * Holds optional intro and credits start and end positions, read from snake_case JSON keys.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each marker stays null when its key is absent, so callers must handle missing values.
 */
@Serializable
@SerialName("com.robomoviez.tv.data.Markers")
data class Markers(
    @SerialName("intro_start") val introStart: Long? = null,
    @SerialName("intro_end") val introEnd: Long? = null,
    @SerialName("credits_start") val creditsStart: Long? = null,
    @SerialName("credits_end") val creditsEnd: Long? = null
)
