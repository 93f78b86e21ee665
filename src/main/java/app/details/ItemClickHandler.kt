package app.details

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.data.Content
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ItemClickHandler(
    val onClick: () -> Unit,
    val episodeIndex: Int,
    val selectedEpisode: MutableState<Content?>,
    val episodes: List<*>,
    val coroutineScope: CoroutineScope,
    val lastScrolledEpisodeIndex: MutableIntState,
    val listState: LazyListState,
) : Function1<Content, Unit> {
    override fun invoke(item: Content) {
        // The selection is stored before onClick runs, so the callback sees the new episode.
        selectedEpisode.value = item
        onClick()
        // Scrolls only for a valid index that differs from the last one scrolled to, so repeat
        // clicks on the same episode do not scroll again.
        if (episodeIndex in episodes.indices && lastScrolledEpisodeIndex.intValue != episodeIndex) {
            lastScrolledEpisodeIndex.intValue = episodeIndex
            coroutineScope.launch(block = ScrollToSelectedJob(listState))
        }
    }
}
