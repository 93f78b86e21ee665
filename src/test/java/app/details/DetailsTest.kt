/*
 * Opens titles in MainActivity through AppTest's helpers and checks the details screen. It covers
 * the hero buttons that depend on sign-in, subscription and saved progress, focus moves across
 * series seasons and episodes, the watchlist and vote buttons, and the comments section. Some
 * tests close the scenario, change the server or sign in through the repository, then call start
 * again to see the changed state. state() reads the view-model directly where the screen cannot
 * show a value.
 */
package app.details

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.requestFocus
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
/** A title's details through MainActivity: its info, seasons and episodes, the watchlist, reactions and comments. */
@RunWith(RobolectricTestRunner::class)
class DetailsTest : AppTest() {
    /**
     * Waits for the label to appear, then clicks it.
     */
    private fun button(label: String) = shows(label).performClick()

    /** Scrolls the details down to the comments. */
    private fun toTheComments() = compose.onAllNodes(hasScrollToKeyAction())[0].performScrollToKey("comments")

    @Test
    fun openingATitleShowsItsInfoTheReactionsAndTheComments() {
        signedInAs("omid", "omid-1234")
        start()
        open("The Silent Road")
        shows("جاده خاموش")
        shows("اطلاعات فیلم")
        shows("IMDb 7.4")
        shows("tt7100101")
        shows("راننده‌ای خسته در جاده‌ای متروک مسافری را سوار می‌کند که رازی سنگین با خود دارد.")
        shows("2 پسند")
        toTheComments()
        shows("پایان فیلم واقعاً غافلگیرکننده بود.")
        shows("1 دیدگاه نمایش\u200cداده\u200cشده")
        // The signed-in user's existing vote on this title reaches the view-model as like.
        assertEquals("like", state().contentState?.reaction)
    }

    @Test
    fun theHeroShowsTheButtonsOfTheViewersStateAndResumeStartsAtTheSavedPosition() {
        start()
        open("The Silent Road")
        shows("پخش فیلم")
        absent("ادامه تماشا")
        // The guest run ends here; the second launch picks up the subscription, the session and
        // the saved position.
        scenario.close()
        server.grantSubscription("sara", 30)
        signedInAs("sara", "sara-1234")
        runBlocking { repository.saveHistory(101, 3060, 6120, null, null) }
        start()
        open("The Silent Road")
        shows("پخش از ابتدا")
        absent("پخش فیلم")
        button("ادامه تماشا")
        // Resume routes to the movie with no season or episode, starting at the saved 3060.
        compose.waitUntil(5000) { state().route == EpisodeId(101, null, null) }
        assertEquals(3060L, state().playerStartPosition)
    }

    @Test
    fun aSeriesShowsItsSeasonsAndEpisodesAndTheFocusMovesAlongThem() {
        start()
        rail("سریال‌ها")
        open("Desert Wind")
        shows("اطلاعات سریال")
        shows("پخش آخرین قسمت")
        shows("شروع سریال")
        // The hero, the info card, then the first season.
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(2)
        compose.onAllNodes(hasText("قسمت ۱: حرکت") and hasClickAction())[0].requestFocus()
        // Right moves from episode one to episode two of the same season.
        press(Key.DirectionRight)
        focused(hasText("قسمت ۲: چاه"))
        press(Key.DirectionDown)
        // Down goes to the next season, scrolled into view, at the episode below.
        shows("فصل 2")
        focused(hasText("قسمت ۲: واحه"))
    }

    @Test
    fun theWatchlistButtonAddsTheTitleAtOnceAndOnTheWatchlistScreen() {
        signedInAs("sara", "sara-1234")
        start()
        open("Northern Lights")
        button("افزودن به فهرست من")
        shows("حذف از فهرست من")
        rail("فهرست من")
        shows("Northern Lights")
    }

    @Test
    fun likeAndDislikeCountTheViewersOwnVote() {
        signedInAs("sara", "sara-1234")
        start()
        open("The Silent Road")
        button("2 پسند")
        shows("3 پسند")
        button("0 نپسند")
        shows("1 نپسند")
        shows("2 پسند")
        assertEquals("dislike", state().contentState?.reaction)
    }

    @Test
    fun aGuestIsSentToSignInToVote() {
        // A guest who taps a vote button is sent to the sign-in form.
        start()
        open("The Silent Road")
        button("2 پسند")
        shows("ورود به حساب")
    }

    @Test
    fun aCommentIsSentAndShownAndOneThatWaitsForApprovalSaysSo() {
        signedInAs("negar", "negar-1234")
        start()
        open("Northern Lights")
        toTheComments()
        shows("هنوز دیدگاهی برای این عنوان ثبت نشده است.")
        // The spaces around the text are dropped, so the posted comment shows without them.
        type(0, "  عالی بود  ")
        button("ارسال دیدگاه")
        shows("دیدگاه شما ثبت شد")
        shows("عالی بود")
        shows("1 دیدگاه نمایش\u200cداده\u200cشده")
        rail("خانه")
        open("The Last Orchard")
        toTheComments()
        type(0, "زیبا")
        button("ارسال دیدگاه")
        // This title's comment waits for approval, so it is announced but not listed.
        shows("دیدگاه ثبت شد و پس از تأیید نمایش داده می\u200cشود")
        // Only the field holds it.
        assertEquals(1, compose.onAllNodesWithText("زیبا").fetchSemanticsNodes().size)
    }

    @Test
    fun aCommentNeedsTwoCharactersAndAGuestIsAskedToSignIn() {
        start()
        open("Northern Lights")
        toTheComments()
        shows("برای ارسال دیدگاه وارد حساب کاربری شوید.")
        scenario.close()
        signedInAs("negar", "negar-1234")
        start()
        open("Northern Lights")
        toTheComments()
        // Trimmed, this leaves one character, under the two-character minimum.
        type(0, " ب ")
        button("ارسال دیدگاه")
        shows("متن دیدگاه حداقل باید دو حرف باشد")
    }

    @Test
    fun theCountIsOfTheCommentsShown() {
        val seed = Json.parseToJsonElement(catalog()).jsonObject
        val titles = seed.getValue("titles").jsonArray
        // Twenty-five comments are added to the second seed title, which is then put back at index
        // 1 of the title list.
        val comments = JsonArray((1..25).map { JsonObject(mapOf("user" to JsonPrimitive("omid"), "content" to JsonPrimitive("دیدگاه $it"), "created_at" to JsonPrimitive("2025-01-12T20:15:00Z"))) })
        val talked = JsonObject(titles[1].jsonObject + ("comments" to comments))
        restartServer(JsonObject(seed + ("titles" to JsonArray(listOf(titles[0], talked) + titles.drop(2)))).toString())
        start()
        open("Northern Lights")
        toTheComments()
        // Only 20 are shown and the count follows them: comment 6 is listed and comment 5 is not.
        shows("20 دیدگاه نمایش\u200cداده\u200cشده")
        compose.onNodeWithText("دیدگاه 6").assertExists()
        absent("دیدگاه 5")
    }
}
