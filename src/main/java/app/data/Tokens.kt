/*
 * Serializable token set whose camelCase properties map to snake_case keys through SerialName, so
 * decoding expects those snake_case names.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When absent from input, tokenType falls back to Bearer and expiresIn to 0.
 */
@Serializable
data class Tokens(
    @SerialName("access_token") val accessToken: String = "",
    @SerialName("refresh_token") val refreshToken: String = "",
    @SerialName("token_type") val tokenType: String = "Bearer",
    @SerialName("expires_in") val expiresIn: Long = 0L,
)
