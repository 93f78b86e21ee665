/*
 * Drives MainActivity under Robolectric against the in-process ApiServer that AppTest starts. Each
 * test seeds state through the shared repository or a rewritten catalog, launches with start,
 * moves by rail clicks or remote key presses, and waits on text. A test that needs a user signs in
 * through the repository before start.
 */
package app.details

import android.net.ConnectivityManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.requestFocus
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
/** Home, the announcement, listings, search, watchlist, history, account and the reload, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class BrowsingTest : AppTest() {
    /**
     * Waits up to five seconds for no node to show the text; waitUntil throws on timeout, which
     * fails the test.
     */
    private fun gone(text: String) = compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun homeShowsItsRowsTheFocusedTitlesInfoAndTheAnnouncementAndMovesRowByRow() {
        start()
        shows("به نسخه تازه خوش آمدید")
        shows("پیشنهاد ویژه")
        compose.onAllNodes(hasText("The Silent Road") and hasClickAction())[0].requestFocus()
        press(Key.DirectionDown)
        // The featured row goes and the first card of the next row, the newest movie, takes the focus.
        gone("پیشنهاد ویژه")
        focused(hasText("Paper Kites"))
        // A substring match on the focused title's info line, whose parts are joined with spaces
        // around a bullet.
        shows("فیلم  •  IMDb 7.0  •  2023", substring = true)
        press(Key.DirectionUp)
        shows("پیشنهاد ویژه")
        focused(hasText("The Silent Road"))
        press(Key.DirectionUp)
        focused(hasText("به نسخه تازه خوش آمدید"))
    }

    @Test
    fun aSignedInHomeHasContinueWatchingAndTheWatchlist() {
        signedInAs("sara", "sara-1234")
        runBlocking {
            // Progress and a watchlist entry are saved on the server before launch, so home loads
            // both rows.
            repository.saveHistory(102, 1200, 6000, null, null)
            repository.toggleWatchlist(203)
        }
        start()
        shows("ادامه تماشا")
        compose.onAllNodes(hasText("Northern Lights") and hasClickAction())[0].requestFocus()
        press(Key.DirectionDown)
        shows("Small Kitchen")
    }

    /** The catalog and 40 more movies, so that the movies listing has a second page. */
    private fun twoPagesOfMovies(): String {
        val seed = Json.parseToJsonElement(catalog()).jsonObject
        val titles = seed.getValue("titles").jsonArray
        // Ids 1001 to 1040 copy the second seed title. The id, slug and title keys are replaced
        // because the right-hand map of + wins.
        val extra = (1..40).map { i ->
            JsonObject(titles[1].jsonObject + mapOf("id" to JsonPrimitive(1000 + i), "slug" to JsonPrimitive("extra-$i"), "title" to JsonPrimitive("Extra $i")))
        }
        return JsonObject(seed + ("titles" to JsonArray(titles + extra))).toString()
    }

    /**
     * Index 39 serves as the listing's end in the tests below; index 45 is only scrolled to after
     * that.
     */
    private fun scrollToTheEnd() = compose.onNode(hasScrollToIndexAction()).performScrollToIndex(39)

    @Test
    fun aListingLoadsItsNextPageWhenScrolledToItsEnd() {
        restartServer(twoPagesOfMovies())
        start()
        rail("فیلم‌ها")
        shows("Extra 1")
        assertTrue(compose.onAllNodesWithText("Iron Winter").fetchSemanticsNodes().isEmpty())
        scrollToTheEnd()
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(45)
        shows("Iron Winter")
    }

    @Test
    fun aNextPageThatFailsShowsItsErrorAndRetryLoadsIt() {
        restartServer(twoPagesOfMovies())
        start()
        rail("فیلم‌ها")
        shows("Extra 1")
        // With the server down, the next-page request fails and the retry button appears. The
        // server then returns on the same port before retry is clicked.
        server.stop()
        scrollToTheEnd()
        shows("تلاش مجدد")
        restartServer(twoPagesOfMovies())
        compose.onNodeWithText("تلاش مجدد").performClick()
        gone("تلاش مجدد")
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(45)
        shows("Iron Winter")
    }

    @Test
    fun searchNeedsTwoCharactersAndShowsWhatMatches() {
        start()
        rail("جستجو")
        val field = compose.onNode(hasSetTextAction())
        // One character plus the search action gives no results. The next input appends, making
        // the query three characters.
        field.performTextInput("ج")
        field.performImeAction()
        settled()
        assertTrue(compose.onAllNodesWithText("The Silent Road").fetchSemanticsNodes().isEmpty())
        field.performTextInput("اده")
        field.performImeAction()
        shows("The Silent Road")
        // The title matches exactly once, so it is not listed twice.
        assertEquals(1, compose.onAllNodesWithText("The Silent Road").fetchSemanticsNodes().size)
    }

    @Test
    fun theWatchlistAsksAGuestToSignInAndShowsASignedInUsersTitles() {
        signedInAs("omid", "omid-1234")
        // The entry is saved on the server, then the session is dropped. The app therefore starts
        // as a guest, and the watchlist route asks for sign-in first.
        runBlocking {
            repository.toggleWatchlist(104)
            repository.logout()
        }
        start()
        rail("فهرست من")
        shows("ورود به حساب")
        type(0, "omid")
        type(1, "omid-1234")
        compose.onNodeWithText("ورود").performClick()
        shows("ورود با موفقیت انجام شد")
        rail("فهرست من")
        shows("The Last Orchard")
    }

    @Test
    fun historyShowsEachTitleWithItsProgress() {
        signedInAs("negar", "negar-1234")
        // 3060 of 6120 gives 0.5, the value the progress bar must report.
        runBlocking { repository.saveHistory(101, 3060, 6120, null, null) }
        start()
        rail("تاریخچه")
        shows("The Silent Road")
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.5f, 0f..1f))).assertExists()
    }

    @Test
    fun theAccountShowsTheNameAndTheDaysLeft() {
        // The thirty days granted on the server are what the account line shows.
        server.grantSubscription("sara", 30)
        signedInAs("sara", "sara-1234")
        start()
        rail("حساب کاربری")
        shows("سارا احمدی")
        shows("اشتراک فعال • 30 روز")
    }

    @Test
    fun theCurrentRouteLoadsAgainWhenTheNetworkIsBack() {
        signedInAs("omid", "omid-1234")
        start()
        rail("فهرست من")
        settled()
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // Waits until a network callback is registered, then fires onLost at every one.
        compose.waitUntil(5000) { shadowOf(manager).networkCallbacks.isNotEmpty() }
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        shows("اتصال اینترنت برقرار نیست؛ پس از اتصال دوباره تلاش می‌شود.")
        // The watchlist changes on the server while the app counts itself offline; onAvailable
        // must reload the current route and show the new entry.
        runBlocking { repository.toggleWatchlist(106) }
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        shows("Iron Winter")
    }
}
