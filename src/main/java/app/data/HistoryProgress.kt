/*
 * Serializable watch-progress record that derives a clamped watched fraction.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoryProgress(
    val position: Long = 0L,
    val duration: Long = 0L,
    val percent: Double = 0.0,
    val season: Int? = null,
    val episode: Int? = null,
    @SerialName("updated_at") val updatedAt: String = "",
) {
    /** Watched fraction in [0, 1]; `percent` may be given either as 0..100 or as 0..1. */
    fun progressFraction(): Float {
        // Duration wins when positive: position 30, duration 120 gives 0.25, ignoring percent.
        return if (duration > 0L) {
            (position.toDouble() / duration).toFloat().coerceIn(0f, 1f)
        } else if (percent > 1.0) {
            (percent / 100.0).toFloat().coerceIn(0f, 1f)
        } else {
            // Percent at or below 1.0 is treated as already fractional, so 0.5 stays 0.5.
            percent.toFloat().coerceIn(0f, 1f)
        }
    }
}
