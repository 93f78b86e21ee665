package app.details

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.update.UpdateScreenKt.showUpdateScreen
import kotlinx.coroutines.delay

/**
 * The start: the view-model (which restores the session and loads the user, the config and home)
 * and the root screen, after the update check. Back that no screen takes asks before leaving the app.
 */
class MainActivity : ComponentActivity() {
    /**
     * The factory runs only when the activity's ViewModelStore holds no view-model yet, so a
     * configuration change keeps the same instance and its loaded state.
     */
    private val viewModel: PlayerViewModel by viewModels {
        viewModelFactory { initializer { PlayerViewModel(application) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The update check comes first; its screen shows the app (Content) once it is done.
        setContent { showUpdateScreen(this, currentComposer, 0) }
    }

    /** The app's screens. */
    @Composable
    fun Content() {
        val uiState = viewModel.stateFlow.collectAsState()
        // Readers recompose only when loading flips, not on every other state change.
        val loading = remember { derivedStateOf { uiState.value.loading } }
        val message = remember { mutableStateOf<String?>(null) }
        val shouldShowPrompt = remember { mutableStateOf(false) }
        // Keyed by the view-model, so this runs once for the activity's lifetime rather than on
        // every recomposition.
        LaunchedEffect(viewModel) { ReloadCoroutine(viewModel, message).run() }
        // Each message shows for a few seconds.
        LaunchedEffect(message.value) {
            // A new message restarts the effect, so each message gets its own full three seconds
            // instead of being cut short by the previous timer.
            delay(3000)
            message.value = null
        }
        // The exit prompt is raised only when the view-model does not consume back, that is, when
        // it returns false.
        BackHandler { if (!viewModel.onBackPressed()) shouldShowPrompt.value = true }
        AuthScreenContent(viewModel, shouldShowPrompt, this, uiState, loading, message, 0)
    }
}
