package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed, so renaming or moving the class keeps the same descriptor name.
 */
@Serializable
@SerialName("com.robomoviez.tv.data.ApiEnvelope")
internal data class ApiEnvelope<T>(
    val success: Boolean = false,
    val message: String = "",
    val data: T,
    val meta: ApiMeta? = null,
)
