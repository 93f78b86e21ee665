/*
 * Describes one selectable media quality by its label, url, size, type and audio label.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through QualitySerializer rather than generated code; the constructor
 * defaults type to mp4.
 */
@Serializable(with = QualitySerializer::class)
data class Quality(
    val label: String = "",
    val url: String = "",
    val size: String = "",
    val type: String = "mp4",
    @SerialName("audio_label") val audioLabel: String = "",
)
