/*
 * Body for sending a single reaction, named by its type.
 */
package app.data

import kotlinx.serialization.Serializable

/**
 * Encodes as an object with one type field.
 */
@Serializable
data class ReactionRequest(val type: String)
