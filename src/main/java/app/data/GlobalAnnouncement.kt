/*
 * Describes an announcement; every field has a default, so missing keys decode to a disabled,
 * non-dismissible "info" notice.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class GlobalAnnouncement(
    val enabled: Boolean = false,
    val id: String = "",
    val title: String = "",
    val message: String = "",
    val actionLabel: String = "",
    val actionUrl: String = "",
    val dismissible: Boolean = false,
    val severity: String = "info",
) {
    /**
     * Copies every field, forcing only dismissible off.
     */
    fun copyAsNonDismissible(): GlobalAnnouncement = copy(dismissible = false)
}
