/*
 * Serializable config pairing announcement and release data, each defaulted when absent from
 * input.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class AppConfig(
    val announcement: GlobalAnnouncement = GlobalAnnouncement(),
    val releases: AppReleases = AppReleases(),
)
