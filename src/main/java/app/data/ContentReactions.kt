package app.data

import kotlinx.serialization.Serializable

/**
 * Like and dislike counts of a title; a missing count is 0.
 */
@Serializable(with = ReactionsSerializer::class)
data class ContentReactions(
    val likes: Int = 0,
    val dislikes: Int = 0,
) {
    // Built by ReactionsSerializer; bits of seen0: 1 = likes, 2 = dislikes.
    constructor(seen0: Int, likes: Int, dislikes: Int) : this(
        likes = if ((seen0 and 1) == 0) 0 else likes,
        dislikes = if ((seen0 and 2) == 0) 0 else dislikes,
    )
}
