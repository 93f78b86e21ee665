/*
 * Generic response wrapper: a success flag, a message, a required payload of type T, and optional
 * paging metadata.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.robomoviez.tv.data.ApiEnvelope")
data class ApiEnvelope<T>(
    val success: Boolean = false,
    val message: String = "",
    val data: T,
    val meta: ApiMeta? = null,
)
