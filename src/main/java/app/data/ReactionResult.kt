package app.data

import kotlinx.serialization.Serializable

/**
 * ReactionResult.kt
 * Hasil reaction (backend response).
 */
@Serializable
data class ReactionResult(
    val postId    : Int     = 0,
    val reaction  : String? = null,
    val likes     : Int     = 0,
    val dislikes  : Int     = 0,
    val score     : Int     = 0,
)
