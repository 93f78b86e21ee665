/*
 * Bundles a User with Tokens; neither has a default, so decoding needs both.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class AuthData(
    val user:   User,
    val tokens: Tokens
)
