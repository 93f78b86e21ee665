package app.details

import android.net.ConnectivityManager
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.auth.TokenStore
import app.data.ApiClient
import app.storage.PreferencesStore
import app.storage.Repository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

/** The start, sign-in, sign-out, session expiry, exit prompt and offline banner, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var server = ApiServer().start().also { System.setProperty("api.base.url", it.baseUrl) }
    private val tokenStore = TokenStore(RuntimeEnvironment.getApplication())
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun signedOut() = runBlocking { Repository(ApiClient(), tokenStore).logout() }

    @After
    fun stop() {
        scenario.close()
        server.stop()
    }

    private fun start() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        settled()
    }

    /** Waits for the loading overlay to go. */
    private fun settled() = compose.waitUntil(5000) {
        compose.onAllNodesWithText("در حال دریافت اطلاعات…").fetchSemanticsNodes().isEmpty()
    }

    private fun type(field: Int, text: String) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)

    private fun shows(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        compose.waitUntil(5000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
        return compose.onNodeWithText(text, substring)
    }

    private fun rail(label: String) = compose.onNodeWithContentDescription(label).performClick()

    private fun signIn(user: String, password: String) {
        rail("حساب کاربری")
        shows("ورود به حساب")
        type(0, user)
        type(1, password)
        compose.onNodeWithText("ورود").performClick()
    }

    @Test
    fun startShowsHomeAsGuestAndSignInShowsTheSignedInAccount() {
        start()
        signIn("sara@example.com", "sara-1234")
        shows("ورود با موفقیت انجام شد")
        assertTrue(runBlocking { tokenStore.tokenFlow.first() }.isNotBlank())
        rail("حساب کاربری")
        shows("سارا احمدی")
        shows("اشتراک غیرفعال")
    }

    @Test
    fun theStartKeepsTheConfigsAnnouncementForTheNextStart() {
        val preferences = PreferencesStore(RuntimeEnvironment.getApplication()).preferences
        preferences.edit().clear().commit()
        start()
        compose.waitUntil(5000) { preferences.getString("global_announcement", null)?.contains("welcome-2025") == true }
    }

    @Test
    fun blankFieldsAndAWrongPasswordAreRefusedOnTheForm() {
        start()
        rail("حساب کاربری")
        shows("ورود").performClick()
        shows("ایمیل یا نام کاربری را وارد کنید.")
        type(0, "sara")
        type(1, "wrong")
        compose.onNodeWithText("ورود").performClick()
        shows("نام کاربری یا رمز عبور اشتباه است.")
        assertEquals("", runBlocking { tokenStore.tokenFlow.first() })
    }

    @Test
    fun aStoredTokenSkipsSignInAndSignOutAsksThenClearsIt() {
        runBlocking { Repository(ApiClient(), tokenStore).login("omid", "omid-1234") }
        start()
        rail("حساب کاربری")
        shows("خروج از حساب").performClick()
        shows("نشست کاربری روی این تلویزیون پایان داده شود؟")
        compose.onNodeWithText("خروج").performClick()
        shows("از حساب خارج شدید")
        assertEquals("", runBlocking { tokenStore.tokenFlow.first() })
        rail("حساب کاربری")
        shows("ورود به حساب")
    }

    @Test
    fun anExpiredSessionReturnsToSignInWithItsMessage() {
        start()
        signIn("negar", "negar-1234")
        shows("ورود با موفقیت انجام شد")
        // A new server knows no token, so the next signed-in call is refused.
        val port = server.baseUrl.substringAfterLast(':').trim('/').toInt()
        server.stop()
        server = ApiServer().start(port)
        rail("فهرست من")
        shows("نشست شما منقضی شده است؛ دوباره وارد شوید.")
        assertEquals("", runBlocking { tokenStore.tokenFlow.first() })
    }

    @Test
    fun backGoesToTheEarlierScreenThenOpensTheRailThenAsksBeforeLeaving() {
        start()
        val back = { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
        val prompt = { compose.onAllNodesWithText("خروج از برنامه").fetchSemanticsNodes().isNotEmpty() }
        val railOpen = { compose.onAllNodesWithText("تاریخچه").fetchSemanticsNodes().isNotEmpty() }
        rail("فیلم‌ها")
        compose.waitUntil(5000) { !railOpen() }
        back()
        compose.waitForIdle()
        assertTrue(!prompt() && !railOpen())
        back()
        compose.waitUntil(5000) { railOpen() }
        assertTrue(!prompt())
        back()
        shows("خروج از برنامه")
        compose.onNodeWithText("انصراف").performClick()
        compose.waitUntil(5000) { !prompt() }
        back()
        shows("خروج").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun aFailedLoadShowsItsErrorAndRetryLoadsAgain() {
        val port = server.baseUrl.substringAfterLast(':').trim('/').toInt()
        server.stop()
        start()
        shows("تلاش مجدد")
        server = ApiServer().start(port)
        compose.onNodeWithText("تلاش مجدد").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("تلاش مجدد").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theOfflineBannerFollowsTheNetwork() {
        start()
        val offline = "اتصال اینترنت برقرار نیست؛ پس از اتصال دوباره تلاش می‌شود."
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        compose.waitUntil(5000) { shadowOf(manager).networkCallbacks.isNotEmpty() }
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        shows(offline)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        compose.waitUntil(5000) { compose.onAllNodesWithText(offline).fetchSemanticsNodes().isEmpty() }
    }
}
