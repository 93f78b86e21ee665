/*
 * Calls each Repository method against a fresh ApiServer on a free port, signed out before each
 * test. It checks the parsed results and the ApiException code and message of each refusal. A
 * token flows from login into TokenStore and from there into a session's authToken, which is how a
 * second Repository resumes it. A MockWebServer takes the base URL where a reply without meta is
 * needed.
 */
package app.storage

import app.auth.TokenStore
import app.data.ApiClient
import app.data.ApiException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiServer

/** Every server call through the repository, against the API server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val server = ApiServer().start()
    private val tokenStore = TokenStore(RuntimeEnvironment.getApplication())
    private val repository = Repository(ApiClient().apply { baseUrl = server.baseUrl }, tokenStore)

    @Before
    fun signedOut() = runBlocking { repository.logout() }

    @After
    fun stop() = server.stop()

    /**
     * Runs the suspend call and returns the ApiException it must throw. The test fails if the call
     * returns or throws another type.
     */
    private fun failure(block: suspend () -> Unit): ApiException =
        assertThrows(ApiException::class.java) { runBlocking { block() } }

    @Test
    fun signInStoresTheTokenSendsItAndSignOutClearsIt() = runBlocking {
        val user = repository.login("sara@example.com", "sara-1234")
        assertEquals("sara@example.com", user.email)
        val token = tokenStore.tokenFlow.first()
        assertTrue(token.isNotBlank())
        // A new client restores the session from the store, as the start does.
        val restored = Repository(ApiClient().apply { baseUrl = server.baseUrl }, tokenStore)
        // The second Repository has no token until one is copied from the store.
        restored.session.authToken = tokenStore.tokenFlow.first()
        assertEquals(user.id, restored.fetchCurrentUser().id)
        // The seeded account has no subscription until grantSubscription is called.
        assertFalse(restored.fetchCurrentUser().subscription.active)

        repository.logout()
        assertEquals("", tokenStore.tokenFlow.first())
        // The same repository now gets 401, so logout also leaves its own session without a usable
        // token.
        assertEquals(401, failure { repository.fetchCurrentUser() }.code)
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessageAndStoresNothing() = runBlocking {
        val refused = failure { repository.login("sara", "wrong") }
        assertEquals(401, refused.code)
        // The exception carries the server's own message text.
        assertEquals("نام کاربری یا رمز عبور اشتباه است.", refused.message)
        assertEquals("", tokenStore.tokenFlow.first())
    }

    @Test
    fun homeRowsAndConfig() = runBlocking {
        val home = repository.fetchHome()
        assertTrue(home.featured.isNotEmpty())
        assertTrue(home.latestMovies.all { it.type == "movie" } && home.latestMovies.isNotEmpty())
        assertTrue(home.latestSeries.all { it.type == "series" } && home.latestSeries.isNotEmpty())
        val config = repository.fetchConfig()
        assertTrue(config.announcement.enabled && config.announcement.title.isNotBlank())
    }

    @Test
    fun listingPagesFollowOneAnother() = runBlocking {
        // fetchPage takes the path with its query and also the page and size asked for. The next
        // test shows that those two are used when the reply has no meta.
        val first = repository.fetchPage("movies?page=1&per_page=2", 1, 2)
        val second = repository.fetchPage("movies?page=2&per_page=2", 2, 2)
        assertEquals(2, first.items.size)
        assertTrue(first.meta!!.hasMore)
        // Consecutive pages share no title.
        assertTrue(first.items.map { it.contentId }.intersect(second.items.map { it.contentId }.toSet()).isEmpty())
        // At the default page size, all six movies and three series fit on page one.
        assertEquals(6, repository.fetchMoviesPage(1).items.size)
        assertEquals(3, repository.fetchSeriesPage(1).items.size)
    }

    @Test
    fun pageWithoutServerMetaGetsOneFromItsSize() = runBlocking {
        MockWebServer().use { mock ->
            mock.enqueue(MockResponse().setBody("""{"success":true,"data":[{"id":1},{"id":2}]}"""))
            mock.enqueue(MockResponse().setBody("""{"success":true,"data":[{"id":3}]}"""))
            // Only this repository is pointed at the mock server, which answers the two queued
            // replies in order.
            repository.session.baseUrl = mock.url("/").toString()
            // On page 3 of size 2, a full page of 2 counts as having more: total 3 × 2 = 6 and
            // totalPages 3 + 1 = 4.
            val full = repository.fetchPage("movies?page=3&per_page=2", 3, 2).meta!!
            assertTrue(full.hasMore)
            assertEquals(4, full.totalPages)
            assertEquals(6, full.total)
            // On page 4, a short page of 1 is the last: total 3 × 2 + 1 = 7 and totalPages stays
            // 4.
            val last = repository.fetchPage("movies?page=4&per_page=2", 4, 2).meta!!
            assertFalse(last.hasMore)
            assertEquals(4, last.totalPages)
            assertEquals(7, last.total)
        }
    }

    @Test
    fun detailsStateAndPlayOfAMovieAndAnEpisode() = runBlocking {
        val series = repository.fetchContentDetails(201, "series")
        assertEquals("series", series.type)
        assertTrue(series.seasons.first().episodes.isNotEmpty())
        assertEquals(101, repository.fetchContentDetails(101, "movie").id)

        // Details need no sign-in, and content state needs only a session, but play is refused
        // with 403 while this account has no subscription.
        repository.login("omid", "omid-1234")
        assertFalse(repository.fetchContentState(101).inWatchlist)
        val refused = failure { repository.fetchPlayback(101, null, null) }
        assertEquals(403, refused.code)
        assertEquals("برای تماشای این عنوان اشتراک فعال لازم است.", refused.message)

        server.grantSubscription("omid", 30)
        // The range allows for rounding of the remaining days.
        assertTrue(repository.fetchCurrentUser().subscription.remainingDays in 29..30)
        val movie = repository.fetchPlayback(101, null, null)
        assertEquals(101, movie.id)
        assertTrue(movie.playSources.isNotEmpty())
        // Season 1, episode 2 has neighbours on both sides, read back as episodes 3 and 1.
        val episode = repository.fetchPlayback(201, 1, 2)
        assertEquals(1, episode.season)
        assertEquals(2, episode.episode)
        assertEquals(3, episode.nextEpisode?.episode)
        assertEquals(1, episode.previousEpisode?.episode)
    }

    @Test
    fun reactionsCountPerUser() = runBlocking {
        val before = repository.fetchReactions(102)
        repository.login("sara", "sara-1234")
        // A like adds one. A dislike from the same user replaces it, and the same dislike again
        // removes it, so each user counts at most once.
        val liked = repository.react(102, "like")
        assertEquals(before.likes + 1, liked.likes)
        assertEquals("like", liked.reaction)
        val switched = repository.react(102, "dislike")
        assertEquals(before.likes, switched.likes)
        assertEquals(before.dislikes + 1, switched.dislikes)
        assertEquals(before.dislikes, repository.react(102, "dislike").dislikes)
    }

    @Test
    fun commentsAppearOrWaitForApproval() = runBlocking {
        repository.login("negar", "negar-1234")
        val before = repository.fetchComments(101, 1, 30).items.size
        // Title 101 shows a comment at once, and title 104 holds it for approval, so only 101's
        // count grows.
        assertFalse(repository.postComment(101, "فیلم خوبی بود").pendingModeration)
        assertEquals(before + 1, repository.fetchComments(101, 1, 30).items.size)

        val moderated = repository.fetchComments(104, 1, 30).items.size
        assertTrue(repository.postComment(104, "منتظر تأیید").pendingModeration)
        assertEquals(moderated, repository.fetchComments(104, 1, 30).items.size)
    }

    @Test
    fun searchFindsTitlesByEitherName() = runBlocking {
        // Search matches the English name regardless of case, and the Persian name as well.
        assertEquals(listOf(103), repository.search("glass").map { it.contentId })
        assertEquals(listOf(201), repository.search("باد صحرا").map { it.contentId })
    }

    @Test
    fun watchlistToggleShowsInLaterReplies() = runBlocking {
        repository.login("sara", "sara-1234")
        // The toggle returns the new state: true when added, false when removed. The latest
        // addition comes first in the watchlist.
        assertTrue(repository.toggleWatchlist(105))
        assertTrue(repository.fetchContentState(105).inWatchlist)
        assertEquals(105, repository.fetchWatchlist().first().contentId)
        assertFalse(repository.toggleWatchlist(105))
        assertTrue(repository.fetchWatchlist().none { it.contentId == 105 })
    }

    @Test
    fun savedHistoryLeadsToContinueWatching() = runBlocking {
        repository.login("omid", "omid-1234")
        // Ten minutes into a 40-minute episode counts as continue watching. The movie, 5,900 s of
        // 6,000 s in, is near its end and does not. Both are in the history, newest save first.
        repository.saveHistory(202, 600_000L, 2_400_000L, 1, 2)
        repository.saveHistory(106, 5_900_000L, 6_000_000L, null, null)
        assertEquals(listOf(202), repository.fetchContinueWatching().map { it.contentId })
        val history = repository.fetchHistory()
        assertEquals(listOf(106, 202), history.map { it.content.contentId })
        assertEquals(600_000L, history[1].progress.position)
        // Content state reports the episode of the last save for the series.
        assertEquals(2, repository.fetchContentState(202).progress?.episode)
    }

    @Test
    fun userCallsNeedASessionAndUnknownTitlesAreNotFound() = runBlocking {
        // Signed out, calls to user endpoints get 401. An unknown title id gets 404 with the
        // server's message.
        assertEquals(401, failure { repository.fetchWatchlist() }.code)
        assertEquals(401, failure { repository.react(101, "like") }.code)
        val missing = failure { repository.fetchContentDetails(999, "movie") }
        assertEquals(404, missing.code)
        assertEquals("عنوان موردنظر پیدا نشد.", missing.message)
    }
}
