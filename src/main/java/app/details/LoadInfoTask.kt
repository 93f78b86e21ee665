/*
 * Loads the signed-in user's state for one content item, returning null when nobody is signed in
 * or the request fails.
 */
package app.details

import app.data.Content
import app.data.ContentState

class LoadInfoTask(
    private val viewModel: PlayerViewModel,
    private val item: Content,
) {
    suspend operator fun invoke(): ContentState? {
        if (viewModel.uiState.value.user == null) return null

        return runCatching { viewModel.repository.fetchContentState(item.contentId) }.getOrNull()
    }
}
