package app.data

import kotlinx.serialization.Serializable

/**
 * ReactionResult.kt
 * Hasil reaction (backend response).
 */
@Serializable(with = ReactionResultSerializer::class)
data class ReactionResult(
    val postId    : Int     = 0,
    val reaction  : String? = null,
    val likes     : Int     = 0,
    val dislikes  : Int     = 0,
    val score     : Int     = 0,
) {
    // Built by ReactionResultSerializer; bit i of seen1 is set when element i was read, and a clear
    // bit takes the default above.
    constructor(seen1: Int, postId: Int, reaction: String?, likes: Int, dislikes: Int, score: Int) : this(
        postId = if ((seen1 and 1) == 0) 0 else postId,
        reaction = if ((seen1 and 2) == 0) null else reaction,
        likes = if ((seen1 and 4) == 0) 0 else likes,
        dislikes = if ((seen1 and 8) == 0) 0 else dislikes,
        score = if ((seen1 and 16) == 0) 0 else score,
    )
}
