/*
 * Fetches one item's comments, passing 1 and 30, and returns null on any failure.
 */
package app.details

import app.data.CommentsData
import app.data.Content

class LoadPageTask(
    private val item: Content,
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke(): CommentsData? =
        runCatching { viewModel.repository.fetchComments(item.contentId, 1, 30) }.getOrNull()
}
