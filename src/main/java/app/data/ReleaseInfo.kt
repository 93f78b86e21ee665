package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Describes an available release: its version, download url, checksum and notes.
 * [force] marks a release that must be installed.
 */
@Serializable
@SerialName("com.robomoviez.tv.data.ReleaseInfo")
data class ReleaseInfo(
    val version: String = "",
    @SerialName("version_code") val versionCode: Int = 0,
    val force: Boolean = false,
    val url: String = "",
    val sha256: String = "",
    val notes: String = "",
)
