package app.details

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.BackgroundColor

// Variant 0 wraps the screen in the app theme; any other variant draws the screen itself.
@Composable
internal fun AuthScreenContent(
    viewModel: PlayerViewModel,
    shouldShowPrompt: MutableState<Boolean>,
    activity: Activity,
    uiState: State<TvUiState>,
    loading: State<Boolean>,
    errorMessage: State<String?>,
    variant: Int
) {
    when (variant) {
        0 -> {
            // The theme's colours are the dark ones that the TV theme gave by default.
            MaterialTheme(colorScheme = darkColorScheme(), typography = appTypography()) {
                AuthScreenContent(viewModel, shouldShowPrompt, activity, uiState, loading, errorMessage, 1)
            }
        }
        else -> {
            // The outer box fills the screen with BackgroundColor; the loading overlay and
            // error text are aligned within its scope.
            Box(Modifier.fillMaxSize().background(BackgroundColor, RectangleShape)) {
                // Exactly one of three branches renders: login form, pending-stage screen, or
                // player content.
                val stage = uiState.value.route
                val isLoginStage = stage == AppRoute.Login
                if (isLoginStage) {
                    val authLoading = uiState.value.loading
                    val authError = uiState.value.authError
                    // The method reference is cached and rebuilt only when viewModel changes,
                    // so LoginForm gets the same lambda instance across recompositions.
                    LoginForm(authLoading, authError, viewModel::login, viewModel::clearAuthError)
                } else if (stage is EpisodeId) {
                    // The pending stage is forced to left-to-right layout regardless of the
                    // surrounding direction.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        PendingStageScreen(viewModel, stage, uiState)
                    }
                } else {
                    MainContent(uiState.value, viewModel)
                }
                val showLoading = loading.value
                if (showLoading) {
                    Box(Modifier.align(Alignment.Center).fillMaxSize()) {
                        LoadingMessage()
                    }
                }
                // The error text is visible only while errorMessage holds a non-null value,
                // placed at the box-scope alignment with 30 padding.
                AnimatedVisibility(
                    errorMessage.value != null,
                    Modifier.align(Alignment.BottomCenter).padding(30.dp),
                    content = messageToastContent(errorMessage)
                )
            }
            // Ends the outer box; the dialogs below are composed after it, outside the
            // box.
            if (uiState.value.showSubscriptionRequired) {
                SubscriptionRequiredDialog(viewModel::dismissSubscriptionRequired)
            }
            if (shouldShowPrompt.value) {
                // Dismissing only clears the flag; the remembered lambda depends on
                // shouldShowPrompt alone.
                // The confirm lambda is rebuilt if either the flag holder or the activity
                // instance changes, since it captures both.
                exitPrompt({ shouldShowPrompt.value = false }, { confirmPrompt(activity, shouldShowPrompt) })
            }
        }
    }
}
