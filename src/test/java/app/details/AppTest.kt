package app.details

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.auth.TokenStore
import app.data.ApiClient
import app.storage.Repository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiServer

/** The stand-in's catalog, its release the installed one (version code 1): the app starts without an update. */
fun catalog() = ApiServer.catalog().replace("\"version_code\": 2", "\"version_code\": 1")

/** MainActivity against the in-process stand-in server, signed out at first, and the remote's steps. */
@OptIn(ExperimentalTestApi::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // The property is set as the server starts, before any activity is launched.
    protected var server = ApiServer(catalog()).start().also { System.setProperty("api.base.url", it.baseUrl) }
    private val port = server.baseUrl.substringAfterLast(':').trim('/').toInt()
    protected val tokenStore = TokenStore(RuntimeEnvironment.getApplication())
    protected lateinit var scenario: ActivityScenario<MainActivity>

    /** The app's own repository, as the signed-in user once [signedInAs] ran. */
    protected val repository = Repository(ApiClient(), tokenStore)

    // Every test starts signed out; the ones that need a user call signedInAs.
    @Before
    fun signedOut() = runBlocking { repository.logout() }

    @After
    fun stop() {
        // scenario is only set once start() has run, so tests that never launch must not close it.
        if (::scenario.isInitialized) scenario.close()
        server.stop()
    }

    /** The same port, served from [seedJson] from now on. */
    protected fun restartServer(seedJson: String = catalog()) {
        server.stop()
        // Serving on the same port keeps the address published as api.base.url valid.
        server = ApiServer(seedJson).start(port)
    }

    protected fun signedInAs(user: String, password: String) = runBlocking { repository.login(user, password) }

    protected fun start() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Waits up to 10 s for the update check to finish. catalog() sets version_code to 1, so no
        // update prompt follows.
        compose.waitUntil(10000) { compose.onAllNodesWithText("در حال بررسی بروزرسانی…").fetchSemanticsNodes().isEmpty() } // the update check
        settled()
    }

    /** Waits for the loading overlay to go. */
    protected fun settled() = compose.waitUntil(5000) {
        compose.onAllNodesWithText("در حال دریافت اطلاعات…").fetchSemanticsNodes().isEmpty()
    }

    // field counts text fields in composition order; in signIn, 0 is the user name and 1 the
    // password.
    protected fun type(field: Int, text: String) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)

    protected fun shows(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        // Content loads asynchronously, so this waits up to 5 s for the text before returning the
        // node.
        compose.waitUntil(5000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
        return compose.onNodeWithText(text, substring)
    }

    /** A press of [key] on the remote, to the focused element. */
    protected open fun press(key: Key) {
        compose.onNode(isFocused()).performKeyInput { pressKey(key) }
    }

    protected fun focused(matcher: SemanticsMatcher) =
        compose.waitUntil(5000) { compose.onAllNodes(isFocused() and matcher).fetchSemanticsNodes().isNotEmpty() }

    protected fun absent(text: String) = assertTrue(compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty())

    /** Opens the title from the first card that shows it, as the remote does. */
    protected fun open(title: String) {
        val card = hasText(title) and hasClickAction()
        compose.waitUntil(5000) { compose.onAllNodes(card).fetchSemanticsNodes().isNotEmpty() }
        // Several cards can share a title, so the first one takes the focus before the center key.
        compose.onAllNodes(card)[0].requestFocus()
        press(Key.DirectionCenter)
        settled()
    }

    /** The view-model's state, as the activity holds it. */
    protected fun state(): TvUiState {
        var state: TvUiState? = null
        // onActivity runs the block before it returns, so state is set by the next line.
        // ViewModelProvider gives the activity's existing PlayerViewModel.
        scenario.onActivity { state = ViewModelProvider(it)[PlayerViewModel::class.java].uiState.value }
        return state!!
    }

    protected fun rail(label: String) = compose.onNodeWithContentDescription(label).performClick()

    protected fun signIn(user: String, password: String) {
        rail("حساب کاربری")
        shows("ورود به حساب")
        type(0, user)
        type(1, password)
        compose.onNodeWithText("ورود").performClick()
    }
}
