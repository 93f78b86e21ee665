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
    @JvmField
    val version: String = "",
    @SerialName("version_code") val versionCode: Int = 0,
    @JvmField
    val force: Boolean = false,
    @JvmField
    val url: String = "",
    @JvmField
    val sha256: String = "",
    val notes: String = "",
)
