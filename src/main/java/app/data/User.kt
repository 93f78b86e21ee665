/*
 * Serializable user profile nesting a Subscription, which defaults to Subscription() when absent.
 */
package app.data

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: Int = 0,
    val name: String = "",
    val email: String = "",
    val subscription: Subscription = Subscription(),
)
