package app.state.lazy

import androidx.compose.runtime.MutableIntState

/** Takes a download's progress, in percent, into the update screen's state. */
class ProgressCallback(private val progress: MutableIntState) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        // Writing the state makes readers recompose; the percent is stored as given, without a
        // range check.
        progress.intValue = percent
    }
}
