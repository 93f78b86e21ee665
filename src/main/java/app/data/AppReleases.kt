/*
 * Pairs two ReleaseInfo values stored under the serialized keys android_mobile and android_tv, and
 * an absent key yields a default ReleaseInfo().
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppReleases(
    @SerialName("android_mobile") val androidMobile: ReleaseInfo = ReleaseInfo(),
    @SerialName("android_tv")     val androidTv:     ReleaseInfo = ReleaseInfo()
)
