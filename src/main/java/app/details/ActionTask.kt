/*
 * Fetches the full detail record for one content item through the view model's repository, using
 * its id and type.
 */
package app.details

import app.data.Content
import app.data.ContentDetail

class ActionTask(
    private val viewModel: PlayerViewModel,
    private val item: Content,
) {
    /**
     * Failures propagate to the caller.
     */
    suspend operator fun invoke(): ContentDetail =
        viewModel.repository.fetchContentDetails(item.contentId, item.type)
}
