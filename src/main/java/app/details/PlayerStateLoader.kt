/*
 * Starts four loads at once in the caller's scope and waits for each of them. It then writes all
 * four results into the UI state in one update, so the state never holds only some of them.
 */
package app.details

import app.data.Content
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

internal class PlayerStateLoader(
    private val content: Content,
    private val viewModel: PlayerViewModel
) {

    suspend fun run(scope: CoroutineScope) {
        val detailDeferred = scope.async { ActionTask(viewModel, content)() }
        val contentStateDeferred = scope.async { LoadInfoTask(viewModel, content)() }
        val reactionsDeferred = scope.async { FetchDetailTask(content, viewModel)() }
        val commentsPageDeferred = scope.async { LoadPageTask(content, viewModel)() }

        // All four loads started above, so awaiting them in this order does not make them run one
        // after another. An exception from any of them is thrown here.
        val detail = detailDeferred.await()
        val contentState = contentStateDeferred.await()
        val reactions = reactionsDeferred.await()
        val commentsPage = commentsPageDeferred.await()

        // When the comments page is null, the comment list is empty and comments stay open.
        val comments = commentsPage?.items ?: emptyList()
        val commentsOpen = commentsPage?.commentsOpen ?: true
        // With no contentState result the item is shown as not in the watchlist.
        val inWatchlist = contentState?.inWatchlist ?: false

        viewModel.uiState.update { s ->
            s.copy(
                detail = detail,
                contentState = contentState,
                reactions = reactions,
                comments = comments,
                commentsOpen = commentsOpen,
                inWatchlist = inWatchlist
            )
        }
    }
}
