package app.data

import kotlinx.serialization.Serializable

/**
 * Both fields are required and encoded under their property names.
 */
@Serializable
data class LoginRequest(
    val login:    String,
    val password: String
)
