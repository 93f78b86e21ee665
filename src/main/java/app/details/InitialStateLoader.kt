/*
 * Opens a content item by navigating to its detail route, clearing the per-item UI fields, and
 * then loading them all together.
 */
package app.details

import app.data.Content
import app.data.ReactionResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

internal class InitialStateLoader(
    private val content: Content,
    private val viewModel: PlayerViewModel
) {
    suspend fun load() {
        val route = DetailKey(content.type, content.contentId)
        viewModel.navigateTo(route)

        // Clearing these fields first drops the previous item's values before the new loads
        // finish.
        viewModel.uiState.update { s ->
            s.copy(
                detail = null,
                contentState = null,
                reactions = ReactionResult(postId = content.contentId),
                comments = emptyList(),
                commentsOpen = true,
                inWatchlist = false
            )
        }

        // coroutineScope suspends load until all the child loads finish, and a failure in one
        // cancels the rest.
        coroutineScope {
            val playerStateLoader = PlayerStateLoader(content, viewModel)
            playerStateLoader.run(this)
        }
    }
}
