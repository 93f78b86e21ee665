/*
 * Plays titles through MainActivity and inspects the media3 Player found in the view tree, the
 * controls and side panel in the Compose tree, and the history the server keeps. Playback runs on
 * Robolectric's main looper, and the controls' timers run on Compose's clock. So watch turns off
 * Compose's auto-advance, and pass and until move both clocks together in small steps. player and
 * source look the Player up again on every call instead of keeping it, so a released or replaced
 * player is seen at once. A few tests call SeekKeyHandler, PlaybackProgressHandler and
 * loadSubtitleTask directly, without the screen.
 */
package app.details

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player through MainActivity, playing the stand-in server's streams. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PlayerTest : AppTest() {
    override fun press(key: Key) {
        super.press(key)
        // Every key press is followed by a second of device time, so both the player and the
        // controls have reacted before the test asserts.
        pass(1000)
    }

    /** Lets [ms] of the device's time pass: the player plays (Robolectric's clock), the screen's timers run (Compose's). */
    private fun pass(ms: Long) {
        // Time moves in 250 ms steps and ms / 250 rounds down. So pass(1000) makes four steps,
        // pass(5000) twenty, and anything under 250 makes none, leaving only waitForIdle.
        repeat((ms / 250).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            compose.mainClock.advanceTimeBy(250)
            // The real sleep gives work on other threads a moment that neither clock provides.
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    private fun player(): Player? {
        var found: Player? = null
        // The view tree is read on the activity's thread. The depth-first walk keeps the last
        // PlayerView it meets, and found stays null when no PlayerView holds a player.
        scenario.onActivity { activity ->
            fun walk(view: View) {
                if (view is PlayerView) found = view.player
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(activity.window.decorView)
        }
        return found
    }

    /**
     * The current item's localConfiguration carries the URI and the subtitle configurations that
     * the tests compare.
     */
    private fun source() = player()?.currentMediaItem?.localConfiguration

    /** Waits for [what], letting a little of the device's time pass at each look. */
    private fun until(what: () -> Boolean) {
        // At most 400 looks, each moving both clocks 50 ms: about 20 s of device time and 8 s of
        // real sleep before the final assertTrue fails.
        repeat(400) {
            if (what()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
            Thread.sleep(20)
            compose.waitForIdle()
        }
        assertTrue(what())
    }

    private fun playing() = until { player()?.isPlaying == true }

    /** Signs in a subscriber, opens [title] and presses [play] on its details. */
    private fun watch(title: String, play: String = "پخش فیلم") {
        // Playback needs an active subscription on the server; withoutASubscriptionPlayAsksForOne
        // covers the refusal.
        server.grantSubscription("sara", 30)
        signedInAs("sara", "sara-1234")
        start()
        open(title)
        shows(play).performClick()
        // From here the test moves Compose's clock itself, together with the device's (see pass).
        compose.mainClock.autoAdvance = false
        // watch returns only once the player reports isPlaying, so every caller starts from
        // playback under way.
        playing()
    }

    /** Waits, as the device's time passes, until [text] shows. */
    private fun seen(text: String, substring: Boolean = false) =
        until { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Waits, as the device's time passes, until [text] is gone. */
    private fun gone(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Clicks the control or the side panel's option that reads [text]. */
    private fun panelOption(text: String) {
        // hasClickAction skips a heading or label with the same text, and the first clickable
        // match is the one pressed.
        val option = hasText(text) and hasClickAction()
        until { compose.onAllNodes(option).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(option)[0].performClick()
        pass(1000)
    }

    @Test
    fun playPlaysTheBestQualityWithTheTitlesSubtitle() {
        watch("The Silent Road")
        // The first source chosen is the 1080p file with the title's one SubRip subtitle.
        assertTrue(source()!!.uri.toString().endsWith("/media/video/the-silent-road/1080p.wav"))
        assertEquals("application/x-subrip", source()!!.subtitleConfigurations.single().mimeType)
        // 6,120,000 ms is 102 minutes, the 1:42:00 the screen must show once loading is gone.
        assertEquals(6_120_000L, player()!!.duration)
        gone("در حال بارگذاری…")
        seen("فیلم")
        seen("1:42:00")
    }

    @Test
    fun withoutASubscriptionPlayAsksForOne() {
        signedInAs("sara", "sara-1234")
        start()
        open("The Silent Road")
        shows("پخش فیلم").performClick()
        seen("اشتراک فعال لازم است")
        // A refused play leaves the route on the details screen.
        assertTrue(state().route is DetailKey)
    }

    @Test
    fun theRemotePausesSeeksHidesTheControlsAndLeaves() {
        watch("The Silent Road")
        seen("کیفیت پخش")
        // Five seconds with no key lets the controls hide on their own.
        pass(5000)
        gone("کیفیت پخش")
        // Center pauses playback and brings the controls back. Back then hides them without
        // leaving the player.
        press(Key.DirectionCenter)
        pass(500)
        assertFalse(player()!!.playWhenReady)
        seen("کیفیت پخش")
        pressBack()
        gone("کیفیت پخش")
        // Playback is paused from here on, so the position changes only by the seeks: Right adds
        // exactly 10 s and Left takes them off again.
        val at = player()!!.currentPosition
        press(Key.DirectionRight)
        assertEquals(at + 10_000, player()!!.currentPosition)
        pressBack()
        press(Key.DirectionLeft)
        assertEquals(at, player()!!.currentPosition)
        pressBack()
        // With the controls hidden, these back presses leave for the details screen, after which
        // no PlayerView holds a player.
        pressBack()
        until { state().route is DetailKey }
        assertNull(player())
    }

    @Test
    fun aRightSeekStopsAtTheEndOnlyWhenTheLengthIsKnown() {
        val seeks = mutableListOf<Long>()
        // A raw Android key-down wrapped as a Compose KeyEvent, so the handler runs without any
        // UI.
        val right = KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT))
        // At 55 s of a 60 s item, a 10 s seek is cut to 60 s. With C.TIME_UNSET as the length, the
        // same seek goes to 65 s.
        SeekKeyHandler({ seeks += it }, 55_000, 60_000)(right)
        SeekKeyHandler({ seeks += it }, 55_000, C.TIME_UNSET)(right)
        assertEquals(listOf(60_000L, 65_000L), seeks)
    }

    private fun pressBack() {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        pass(1000)
    }

    @Test
    fun theControlsHideWhilePlayingAndAKeyBringsThemBack() {
        watch("The Silent Road")
        // The controls are still up three seconds in. They must then hide by themselves and return
        // on any key, here Up.
        pass(3000)
        seen("کیفیت پخش")
        gone("کیفیت پخش")
        press(Key.DirectionUp)
        seen("کیفیت پخش")
    }

    @Test
    fun anotherQualityReplacesTheSourceWhereItWas() {
        watch("The Silent Road")
        panelOption("کیفیت پخش")
        seen("کیفیت مناسب با اینترنت و تلویزیون را انتخاب کنید.")
        // The position is read before the change, and the new source must resume there or later,
        // not from the start.
        val at = player()!!.currentPosition
        panelOption("720p")
        until { source()?.uri.toString().endsWith("/720p.wav") }
        assertTrue(player()!!.currentPosition >= at)
        gone("کیفیت مناسب با اینترنت و تلویزیون را انتخاب کنید.")
    }

    @Test
    fun subtitlesAreChosenByLanguageAndTurnedOff() {
        watch("The Silent Road")
        panelOption("زیرنویس")
        panelOption("English")
        // English swaps in the WebVTT file as the item's only subtitle. Turning subtitles off
        // shows as the text track type in the player's disabledTrackTypes.
        until { source()?.subtitleConfigurations?.singleOrNull()?.mimeType == "text/vtt" }
        assertTrue(source()!!.subtitleConfigurations.single().uri.toString().endsWith("/en.vtt"))
        panelOption("زیرنویس")
        panelOption("خاموش")
        until { C.TRACK_TYPE_TEXT in player()!!.trackSelectionParameters.disabledTrackTypes }
    }

    @Test
    fun subtitleFormatsComeFromTheAddressOrFromTheFilesHead() = runBlocking {
        val base = server.baseUrl + "media/video/the-silent-road/"
        val selected = mutableStateOf<PlayerSubtitle?>(null)
        // type starts non-null so that a call that failed to write a result would be caught.
        val type = mutableStateOf<String?>("stale")
        // Sets one address, runs the task to completion and returns the MIME type it wrote.
        fun typeOf(url: String): String? = runBlocking {
            selected.value = PlayerSubtitle(url, "")
            loadSubtitleTask(selected, type)
            type.value
        }
        assertEquals("application/x-subrip", typeOf(base + "fa.srt"))
        assertEquals("text/vtt", typeOf(base + "en.vtt"))
        // no extension: the address says WebVTT, the file's head says SubRip
        assertEquals("application/x-subrip", typeOf(base + "fa"))
        // nothing to read: the address decides
        assertEquals("text/vtt", typeOf(base + "xx"))
        // With nothing selected, the task sets the type to null.
        selected.value = null
        loadSubtitleTask(selected, type)
        assertNull(type.value)
    }

    @Test
    fun episodesAreChosenInThePanelAndByNextAndPrevious() {
        watch("Desert Wind", play = "شروع سریال")
        // Playing a series starts at season 1, episode 1. That episode has no previous one, so its
        // control is absent.
        assertEquals(EpisodeId(201, 1, 1), state().route)
        seen("فصل 1 • قسمت 1")
        absent("قسمت قبل")
        panelOption("فصل\u200cها و قسمت\u200cها")
        panelOption("قسمت ۲: چاه")
        // Picking episode 2 in the panel must change the route and the source file together.
        until { state().route == EpisodeId(201, 1, 2) && source()?.uri.toString().endsWith("/s1e2/1080p.wav") }
        playing()
        panelOption("قسمت قبل")
        // Previous goes back to episode 1, both in the route and in the file played.
        until { state().route == EpisodeId(201, 1, 1) && source()?.uri.toString().endsWith("/s1e1/1080p.wav") }
        pass(5000)
        pressBack()
        until { state().route is DetailKey }
    }

    @Test
    fun skipIntroJumpsToTheIntrosEnd() {
        watch("The Silent Road")
        // The skip-intro control is hidden at the start. Three Right presses, each a 10 s seek
        // plus a second of play, bring it up.
        absent("رد کردن مقدمه")
        pressBack()
        repeat(3) { press(Key.DirectionRight); pressBack() }
        panelOption("رد کردن مقدمه")
        compose.waitForIdle()
        // The jump must land within 85 to 95 s, and the control goes once used.
        assertTrue(player()!!.currentPosition in 85_000L until 95_000L)
        gone("رد کردن مقدمه")
    }

    @Test
    fun theEndOfAnEpisodeCountsDownToTheNext() {
        watch("Desert Wind", play = "شروع سریال")
        // The player is used on the activity's thread. Seeking half a second before the 48-minute
        // episode ends starts the countdown, and the route then moves to episode 2 without a key.
        scenario.onActivity { player()!!.seekTo(2_880_000L - 500) }
        seen("قسمت بعد تا", substring = true)
        until { state().route == EpisodeId(201, 1, 2) }
    }

    @Test
    fun progressIsSavedWhilePlayingAndOnLeavingAndResumeStartsThere() {
        watch("The Silent Road")
        // Eleven seconds of play gives time for a save while playing, and back saves again on
        // leaving.
        pass(11_000)
        until { runBlocking { repository.fetchHistory() }.isNotEmpty() }
        pressBack()
        until { state().route is DetailKey }
        val saved = runBlocking { repository.fetchHistory() }.single().progress
        assertEquals(6_120_000L, saved.duration)
        assertTrue(saved.position > 10_000L)
        // The activity is closed and started afresh with auto-advance back on. It is turned off
        // again only after resume is pressed.
        scenario.close()
        compose.mainClock.autoAdvance = true
        start()
        shows("ادامه تماشا")
        open("The Silent Road")
        panelOption("ادامه تماشا")
        compose.mainClock.autoAdvance = false
        playing()
        // Resume must start at the saved position or later.
        assertTrue(player()!!.currentPosition >= saved.position)
    }

    @Test
    fun progressNeedsAKnownDurationAndStopsAtTheEnd() {
        signedInAs("sara", "sara-1234")
        start()
        lateinit var save: PlaybackProgressHandler
        // The handler is built on the activity's PlayerViewModel for title 101 with no season or
        // episode, and called as invoke(position, duration).
        scenario.onActivity { save = PlaybackProgressHandler(ViewModelProvider(it)[PlayerViewModel::class.java], EpisodeId(101, null, null), 0) }
        // A zero duration counts as unknown, so nothing may be saved.
        scenario.onActivity { save.invoke(5_000L, 0L) }
        pass(1000)
        // The extra real half second gives a request, if one was sent, time to arrive before the
        // history is checked as empty.
        Thread.sleep(500)
        assertTrue(runBlocking { repository.fetchHistory() }.isEmpty())
        // 70 s into a 60 s item is saved as 60 s, capped at the length.
        scenario.onActivity { save.invoke(70_000L, 60_000L) }
        until { runBlocking { repository.fetchHistory() }.isNotEmpty() }
        assertEquals(60_000L, runBlocking { repository.fetchHistory() }.single().progress.position)
    }

    @Test
    fun aPlaybackErrorShowsAndRetryPlaysAgain() {
        watch("The Silent Road")
        // With the server stopped, a new quality cannot load and the error shows. After the
        // restart, retry must play the 480p source that was chosen, not the earlier one.
        server.stop()
        panelOption("کیفیت پخش")
        panelOption("480p")
        seen("در حال بارگذاری…")
        seen("پخش متوقف شد")
        restartServer()
        panelOption("تلاش مجدد")
        playing()
        assertTrue(source()!!.uri.toString().endsWith("/480p.wav"))
    }
}
