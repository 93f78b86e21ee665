/*
 * Drives MainActivity under Robolectric through its Compose tree, against the test server held in
 * server, and checks what the screen shows and what TokenStore holds after each step. Each test
 * calls start(), some after storing a token with signedInAs. The token is read back with
 * runBlocking on tokenStore.tokenFlow.first(), where an empty string means signed out. Back
 * presses go through the activity's OnBackPressedDispatcher. The network is switched through the
 * ShadowConnectivityManager's registered callbacks.
 */
package app.details

import android.net.ConnectivityManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.storage.PreferencesStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start, sign-in, sign-out, session expiry, exit prompt and offline banner, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    @Test
    fun startShowsHomeAsGuestAndSignInShowsTheSignedInAccount() {
        start()
        signIn("sara@example.com", "sara-1234")
        shows("ورود با موفقیت انجام شد")
        // The message alone does not prove the sign-in reached storage, so the token is also
        // checked to be non-blank.
        assertTrue(runBlocking { tokenStore.tokenFlow.first() }.isNotBlank())
        rail("حساب کاربری")
        // The account page must show the signed-in user's name and an inactive subscription,
        // because this account has none granted.
        shows("سارا احمدی")
        shows("اشتراک غیرفعال")
    }

    @Test
    fun theStartKeepsTheConfigsAnnouncementForTheNextStart() {
        val preferences = PreferencesStore(RuntimeEnvironment.getApplication()).preferences
        // The preferences are cleared first, so an announcement found afterwards can only have
        // been written by this start.
        preferences.edit().clear().commit()
        start()
        // Nothing in the test waits for the config request itself, so the stored value is polled
        // for up to 5 s.
        compose.waitUntil(5000) { preferences.getString("global_announcement", null)?.contains("welcome-2025") == true }
    }

    @Test
    fun blankFieldsAndAWrongPasswordAreRefusedOnTheForm() {
        start()
        rail("حساب کاربری")
        shows("ورود").performClick()
        // Both fields are empty here, so the form's own prompt for the login appears.
        shows("ایمیل یا نام کاربری را وارد کنید.")
        type(0, "sara")
        type(1, "wrong")
        compose.onNodeWithText("ورود").performClick()
        shows("نام کاربری یا رمز عبور اشتباه است.")
        // A refused password leaves the stored token empty.
        assertEquals("", runBlocking { tokenStore.tokenFlow.first() })
    }

    @Test
    fun aStoredTokenSkipsSignInAndSignOutAsksThenClearsIt() {
        // The token is stored before start(), so the app opens already signed in and the account
        // page offers sign-out instead of the form.
        signedInAs("omid", "omid-1234")
        start()
        rail("حساب کاربری")
        shows("خروج از حساب").performClick()
        shows("نشست کاربری روی این تلویزیون پایان داده شود؟")
        // onNodeWithText matches whole text by default, so this hits the dialog's confirm button
        // and not the longer sign-out item that opened it.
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
        restartServer()
        // Opening the list page makes a signed-in call. The restarted server refuses the old
        // token, so the app must clear it and show the expiry message.
        rail("فهرست من")
        shows("نشست شما منقضی شده است؛ دوباره وارد شوید.")
        assertEquals("", runBlocking { tokenStore.tokenFlow.first() })
    }

    @Test
    fun backGoesToTheEarlierScreenThenOpensTheRailThenAsksBeforeLeaving() {
        start()
        // The probes look for the exit prompt, and for the History item, which shows only while
        // the rail is open.
        val back = { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
        val prompt = { compose.onAllNodesWithText("خروج از برنامه").fetchSemanticsNodes().isNotEmpty() }
        val railOpen = { compose.onAllNodesWithText("تاریخچه").fetchSemanticsNodes().isNotEmpty() }
        rail("فیلم‌ها")
        compose.waitUntil(5000) { !railOpen() }
        // The first back only returns from the movies screen to the earlier one, with neither the
        // rail nor the prompt.
        back()
        compose.waitForIdle()
        assertTrue(!prompt() && !railOpen())
        // The second back opens the rail instead of asking to leave.
        back()
        compose.waitUntil(5000) { railOpen() }
        assertTrue(!prompt())
        // The third back, with the rail open, asks before leaving. Cancel keeps the app, and a
        // fourth back confirmed with exit finishes the activity.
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
        // The server is stopped before start, so the first load fails and the retry button
        // appears.
        server.stop()
        start()
        shows("تلاش مجدد")
        restartServer()
        compose.onNodeWithText("تلاش مجدد").performClick()
        // After the server is back, retry must load and the button must disappear.
        compose.waitUntil(5000) { compose.onAllNodesWithText("تلاش مجدد").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theOfflineBannerFollowsTheNetwork() {
        start()
        val offline = "اتصال اینترنت برقرار نیست؛ پس از اتصال دوباره تلاش می‌شود."
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // The activity registers its network callback only after start, so the test waits for one
        // before simulating a loss.
        compose.waitUntil(5000) { shadowOf(manager).networkCallbacks.isNotEmpty() }
        // onLost and then onAvailable are called on every registered callback, which is how the
        // banner is made to appear and then go.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        shows(offline)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        compose.waitUntil(5000) { compose.onAllNodesWithText(offline).fetchSemanticsNodes().isEmpty() }
    }
}
