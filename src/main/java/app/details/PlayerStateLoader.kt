package app.details

import app.data.Content
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

internal class PlayerStateLoader(
    private val args: Content,
    private val viewModel: PlayerViewModel
) {

    suspend fun run(scope: CoroutineScope) {
        // All four tasks start before any await, so they run at the same time; awaiting in order
        // only fixes the order in which results are read.
        val infoDeferred = scope.async { ActionTask(viewModel, args)() }
        val trackingDeferred = scope.async { LoadInfoTask(viewModel, args)() }
        val titlesDeferred = scope.async { FetchDetailTask(args, viewModel)() }
        val episodesDeferred = scope.async { LoadPageTask(args, viewModel)() }

        val info = infoDeferred.await()
        val tracking = trackingDeferred.await()
        val titles = titlesDeferred.await()
        val episodes = episodesDeferred.await()

        // A null page result falls back to no comments, with commenting left open.
        val items = episodes?.items ?: emptyList()
        val commentsOpen = episodes?.commentsOpen ?: true
        // With no tracking result the item is shown as not in the watchlist.
        val inWatchlist = tracking?.inWatchlist ?: false

        // All results go into one state update, so the screen never shows a mix of old and new
        // sections.
        viewModel.uiState.update { s ->
            s.copy(
                detail = info,
                contentState = tracking,
                reactions = titles,
                comments = items,
                commentsOpen = commentsOpen,
                inWatchlist = inWatchlist
            )
        }
    }
}
