package app.details

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState

/**
 * Resolves the selected subtitle on the IO dispatcher and stores the result, or null when none is selected.
 */
suspend fun loadSubtitleTask(selectedState: MutableState<PlayerSubtitle?>, targetState: MutableState<String?>) {
    val subtitle = selectedState.value
    var result: String? = null
    // With nothing selected the IO hop is skipped and null is stored, clearing any earlier result.
    if (subtitle != null) {
        result = withContext(Dispatchers.IO) {
            SubtitleHeaderFetcher(subtitle.url, null).invokeSuspend(Unit) as String
        }
    }
    // The target is written after the IO work, back in the caller's context.
    targetState.value = result
}
