package app.details

import app.data.Content
import app.data.ReactionResult

class FetchDetailTask(
    private val item: Content,
    private val viewModel: PlayerViewModel,
) {
    // Falls back to the reaction counts already known for the item when the request fails.
    suspend operator fun invoke(): ReactionResult =
        runCatching { viewModel.repository.fetchReactions(item.contentId) }.getOrElse {
            // On any failure this returns the item's cached counts, so the result is never
            // actually null.
            ReactionResult(
                postId = item.contentId,
                likes = item.reactions.likes,
                dislikes = item.reactions.dislikes,
            )
        }
}
