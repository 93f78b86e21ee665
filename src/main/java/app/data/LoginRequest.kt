/*
 * Serializable login and password pair; both fields are required and have no defaults.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.robomoviez.tv.data.LoginRequest")
data class LoginRequest(
    val login: String,
    val password: String
)
