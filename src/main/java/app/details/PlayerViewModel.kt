/*
 * Keeps all screen state in one StateFlow and runs most actions through launchTask, which pairs
 * each suspend block with a retry that repeats the public call with the same arguments. navigateTo
 * pushes the current route onto a back stack, and onBackPressed pops it only after closing any
 * subscription prompt or error overlay. The announcement is cached in preferences, restored at
 * startup and rewritten by refreshConfig. One-off messages go out on events, and isConnected
 * mirrors the connection monitor.
 */
package app.details

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.TokenStore
import app.data.ApiClient
import app.data.AppConfig
import app.data.AppReleases
import app.data.Content
import app.data.GlobalAnnouncement
import app.storage.ConnectionMonitor
import app.storage.PreferencesStore
import app.storage.Repository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlayerViewModel(application: Application) : ViewModel() {

    /**
     * This class never assigns it. refreshState calls it only when it is non-null, and does
     * nothing otherwise.
     */
    var refreshAction: (() -> Unit)? = null

    val tokenStore = TokenStore(application)
    val repository = Repository(ApiClient(), tokenStore)
    val prefs = PreferencesStore(application)

    /**
     * stateFlow exposes this same flow read-only, so any update here reaches collectors of both.
     */
    @JvmField
    val uiState = MutableStateFlow(TvUiState())
    val stateFlow: StateFlow<TvUiState> = uiState

    /**
     * With no replay, emissions made while nothing collects are lost. The buffer of eight only
     * absorbs bursts for slow collectors.
     */
    val eventChannel = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val events: SharedFlow<String> = eventChannel.asSharedFlow()
    /**
     * The connection monitor stays subscribed until 5 s after the last collector leaves. The value
     * reads true until the first real value arrives.
     */
    val isConnected: StateFlow<Boolean> = ConnectionMonitor(application).isConnected.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        true
    )

    /**
     * Holds routes to return to. The newest route is at the end.
     */
    val backStack = ArrayDeque<KeyedValue>()

    init {
        val cachedJson = prefs.preferences.getString("global_announcement", null)
        // Malformed JSON becomes null through runCatching. An announcement that is disabled, or
        // has a blank id or title, is ignored, so the default config stays.
        val cachedAnnouncement = if (cachedJson != null) {
            runCatching { prefs.json.decodeFromString(GlobalAnnouncement.serializer(), cachedJson) }
                .getOrNull()
                ?.takeIf { it.enabled && !it.id.isBlank() && !it.title.isBlank() }
        } else null
        if (cachedAnnouncement != null) {
            uiState.update { it.copy(appConfig = AppConfig(cachedAnnouncement, AppReleases())) }
        }
        // Runs once per view model and is cancelled together with viewModelScope.
        viewModelScope.launch { RefreshStateLoop(this@PlayerViewModel).run() }
    }

    fun refreshConfig(config: AppConfig) {
        val announcement = config.announcement
        val preferences = prefs.preferences
        // This is the same validity test as at init. A valid announcement replaces the cache, and
        // an invalid one removes it, so a stale announcement is never restored on the next start.
        if (announcement.enabled && !announcement.id.isBlank() && !announcement.title.isBlank()) {
            preferences.edit().putString(
                "global_announcement",
                prefs.json.encodeToString(GlobalAnnouncement.serializer(), announcement.copyAsNonDismissible())
            ).apply()
        } else {
            preferences.edit().remove("global_announcement").apply()
        }
        // The state gets the same copyAsNonDismissible form as the cache, together with the new
        // releases.
        uiState.update { it.copy(appConfig = AppConfig(config.announcement.copyAsNonDismissible(), config.releases)) }
    }

    /**
     * The returned Job lets callers such as refresh and openPlayer wait for the task or cancel it.
     */
    fun launchTask(retry: () -> Unit, block: suspend () -> Unit, silent: Boolean = false): Job =
        viewModelScope.launch { ErrorStateCollector(this@PlayerViewModel, retry, block, silent) }

    fun onBackPressed(): Boolean {
        val state = uiState
        // Order matters here: the subscription prompt is closed first, then the error, and then
        // the route is popped. Returns false only when nothing was closed and the stack is empty.
        return when {
            state.value.showSubscriptionRequired -> { dismissSubscriptionRequired(); true }
            state.value.errorMessage != null -> { clearOverlay(); true }
            else -> {
                val previousRoute = backStack.removeLastOrNull() ?: return false
                state.update {
                    // Going back also clears the player, resets the start position to 0 and drops
                    // any error.
                    it.copy(route = previousRoute, player = null, playerStartPosition = 0L, errorMessage = null)
                }
                true
            }
        }
    }

    /**
     * Runs silently, so a refused sign-in shows as the form's error; the retry re-invokes this
     * function with the same two strings.
     */
    fun login(user: String, password: String) {
        launchTask({ login(user, password) }, { LoginTask(user, password, this).invoke() }, true)
    }

    fun clearAuthError() {
        uiState.update { it.copy(authError = null) }
    }

    fun logout() {
        // A parameterless function reference serves as its own retry. The same pattern is used by
        // toggleWatchlist, loadHistory, loadMore and the other parameterless actions.
        launchTask(::logout, { LogoutTask(this).invoke() })
    }

    fun toggleWatchlist() {
        launchTask(::toggleWatchlist, { WatchlistToggleAction(this).invoke() })
    }

    fun clearOverlay() {
        val state = uiState
        state.update { it.copy(errorMessage = null) }
    }

    /** Runs the last launched task's retry again. */
    fun refreshState() = refreshAction?.invoke()

    fun dismissSubscriptionRequired() {
        val state = uiState
        state.update { currentState ->
            currentState.copy(
                showSubscriptionRequired = false,
            )
        }
    }

    /**
     * Signed-out users are routed to the login route instead of loading.
     */
    fun loadHistory() {
        if (uiState.value.user == null) {
            navigateTo(AppRoute.Login)
            return
        }
        launchTask(::loadHistory, { stateUpdateTask() })
    }

    fun refresh(includeMedia: Boolean): Job =
        launchTask({ refresh(includeMedia) }, { refreshTask(includeMedia) })

    fun search(query: String) {
        launchTask({ search(query) }, { searchTask(query) })
    }

    /** The listing's next page; nothing while one loads or when the last page is shown. */
    fun loadMore() {
        // The state is read once, so all three checks see one snapshot. The smart cast makes
        // route.type available.
        val state = uiState.value
        val route = state.route
        if (route !is ListingKey || !state.listHasMore || state.loadingMore) return
        launchTask(::loadMore, { loadMoreTask(route.type) })
    }

    fun loadWatchlist() {
        // Uses the same signed-in guard as loadHistory. Without a user, it opens Login and sends
        // no request.
        if (uiState.value.user == null) {
            navigateTo(AppRoute.Login)
            return
        }
        launchTask(::loadWatchlist, { SeasonListLoader(this).load() })
    }

    fun openItem(item: Content) {
        launchTask({ openItem(item) }, { InitialStateLoader(item, this).load() })
    }

    fun openPlayer(contentId: Int, season: Int?, episode: Int?, resume: Boolean): Job =
        launchTask({ openPlayer(contentId, season, episode, resume) }, { loadPageTask(resume, season, episode, contentId) })

    fun navigateTo(route: KeyedValue) {
        val state = uiState
        // Navigating to the route already shown pushes nothing, so repeats don't stack duplicates.
        // The error is still cleared.
        if (state.value.route != route) {
            backStack.addLast(state.value.route)
        }
        state.update { currentState ->
            currentState.copy(
                route = route,
                errorMessage = null,
            )
        }
    }

    fun updateSearchQuery(value: String) {
        launchTask({ updateSearchQuery(value) }, { updateSearchTask(value) })
    }

    fun showAccount() {
        if (uiState.value.user == null) {
            navigateTo(AppRoute.Login)
            return
        }
        launchTask(::showAccount, { RefreshUserAction(this)() })
    }

    fun openSearch() {
        // Runs first so the previous route is pushed. The list, query and error are then reset, so
        // search opens empty.
        navigateTo(AppRoute.Search)
        val state = uiState
        state.update { currentState ->
            currentState.copy(
                list = emptyList(),
                query = "",
                errorMessage = null,
            )
        }
    }
}
