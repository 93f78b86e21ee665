/*
 * Decodes sample server replies into the app's data classes through ApiEnvelope, using a Json
 * configured like the app's. The tests check that snake_case keys reach the right properties, that
 * absent keys take class defaults or null, and that unknown keys are skipped. The shared movie
 * object is spliced into the home, watchlist and history replies, so one fixture covers the
 * content fields in three wrappers. The watchlist-toggle types use hand-written serializer
 * objects, and these are checked in both directions.
 */
package app.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Server replies, with the server's field names, decoded as the app decodes them. */
class SerializersTest {
    /**
     * ignoreUnknownKeys lets the movie's unknown_key pass. explicitNulls = false makes absent
     * nullable keys decode as null, which the assertNull checks below rely on.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false; isLenient = true }

    /**
     * Wraps the data serializer in ApiEnvelope's generic serializer, so each call decodes the
     * outer envelope object and the typed data inside it.
     */
    private fun <T> envelope(data: KSerializer<T>, body: String): ApiEnvelope<T> =
        json.decodeFromString(ApiEnvelope.serializer(data), body)

    /**
     * Interpolated as $movie into later replies; its id becomes contentId and code_imdb becomes
     * imdbCode.
     */
    private val movie = """{"id": 42, "type": "movie", "title": "Heat", "fatitle": "مخمصه", "year": 1995,
        "genres": ["Crime", "Drama"], "taxonomies": {"country": "USA"}, "imdb": 8.3, "imdb_votes": "700k",
        "code_imdb": "tt0113277", "published_at": "2024-01-02 10:00:00", "comments_count": 5,
        "reactions": {"likes": 12, "dislikes": 3}, "unknown_key": true}"""

    @Test
    fun contentListsAndPaging() {
        val home = envelope(HomeData.serializer(), """{"success": true, "data": {"featured": [$movie],
            "latest_series": [{"id": 7, "type": "series"}]}}""").data
        // single() also asserts that the row holds exactly one item.
        val heat = home.featured.single()
        assertEquals(42, heat.contentId)
        assertEquals("tt0113277", heat.imdbCode)
        assertEquals("700k", heat.imdbVotes)
        assertEquals("2024-01-02 10:00:00", heat.publishedAt)
        assertEquals(5, heat.commentsCount)
        assertEquals(ContentReactions(12, 3), heat.reactions)
        assertEquals(listOf("Crime", "Drama"), heat.genres)
        assertEquals("USA", heat.taxonomies["country"])
        // getYear gives the numeric year 1995 back as the string "1995".
        assertEquals("1995", heat.getYear())
        // Keys left out take the class defaults.
        val series = home.latestSeries.single()
        assertEquals(7, series.contentId)
        assertEquals("", series.title)
        assertEquals(ContentReactions(), series.reactions)

        // This reply has no success key, yet it decodes, so the envelope falls back to its own
        // value for it.
        val watchlist = envelope(WatchlistResponse.serializer(), """{"data": {"items": [$movie]}}""").data
        assertEquals("tt0113277", watchlist.items.single().imdbCode)

        // The paging object appears twice here, as pagination inside data and as meta on the
        // envelope; the two assertions below show they are decoded separately.
        val history = envelope(HistoryData.serializer(), """{"success": true, "data": {"items": [
            {"history_key": "42:1:2", "content": $movie, "progress": {"position": 300, "duration": 1200,
            "season": 1, "episode": 2, "updated_at": "2024-02-03"}}],
            "pagination": {"page": 2, "per_page": 10, "total": 11, "total_pages": 2, "has_more": false}},
            "meta": {"page": 1, "per_page": 20, "total": 45, "total_pages": 3, "has_more": true}}""")
        val item = history.data.items.single()
        assertEquals("42:1:2", item.historyKey)
        assertEquals(42, item.content.contentId)
        // Fraction of position over duration: 300 / 1200 = 0.25.
        assertEquals(0.25f, item.progress.progressFraction())
        assertEquals("2024-02-03", item.progress.updatedAt)
        // ApiMeta's constructor order is has_more, page, per_page, total, total_pages.
        assertEquals(ApiMeta(false, 2, 10, 11, 2), history.data.pagination)
        assertEquals(ApiMeta(true, 1, 20, 45, 3), history.meta)
        // A meta without per_page keeps the default of 24.
        assertEquals(24, envelope(HistoryData.serializer(), """{"data": {}, "meta": {"page": 3}}""").meta!!.perPage)
    }

    @Test
    fun detailsAndPlayer() {
        val detail = envelope(ContentDetail.serializer(), """{"success": true, "data": {"id": 9,
            "type": "series", "title": "Dark", "genres": ["Sci-Fi"], "code_imdb": "tt5753856",
            "published_at": "2023-05-06", "comments_count": 2, "reactions": {"likes": 4},
            "seasons": [{"season": 1, "name": "Season 1", "episodes": [{"episode": 1, "label": "Secrets",
            "url": "https://cdn/1.m3u8", "subtitle": "https://cdn/1.vtt", "qualities": ["720", "1080"]}]}],
            "play_sources": [{"label": "1080p", "url": "https://cdn/9.mp4", "audio_label": "Dubbed"}],
            "subtitles": [{"season": 1, "episode": 1, "url": "https://cdn/s.srt", "label": "English"}]}}""").data
        val episode = detail.seasons.single().episodes.single()
        assertEquals("Season 1", detail.seasons.single().name)
        assertEquals("Secrets", episode.label)
        assertEquals("https://cdn/1.vtt", episode.subtitle)
        assertEquals(listOf("720", "1080"), episode.qualities)
        assertEquals("Dubbed", detail.playSources.single().audioLabel)
        // The source's type reads mp4 even though its JSON has no type key.
        assertEquals("mp4", detail.playSources.single().type)
        assertEquals(Subtitle(1, 1, "https://cdn/s.srt", "English"), detail.subtitles.single())
        // dislikes is absent from the JSON and takes 0.
        assertEquals(ContentReactions(4, 0), detail.reactions)
        // toInfo carries the id, IMDb code, publish date and comment count over from the detail.
        val info = detail.toInfo()
        assertEquals(9, info.contentId)
        assertEquals("tt5753856", info.imdbCode)
        assertEquals("2023-05-06", info.publishedAt)
        assertEquals(2, info.commentsCount)

        // An episode reply for a series: a play source with an explicit type, the neighbouring
        // episodes, and intro and credits markers.
        val player = envelope(PlayerData.serializer(), """{"success": true, "data": {"id": 9,
            "type": "series", "season": 1, "episode": 2, "subtitle": "https://cdn/2.vtt",
            "play_sources": [{"label": "720p", "url": "https://cdn/2.m3u8", "type": "hls"}],
            "subtitles": [{"season": 1, "episode": 2, "url": "https://cdn/2.srt", "label": "فارسی"}],
            "next_episode": {"season": 1, "episode": 3}, "prev_episode": {"season": 1, "episode": 1},
            "markers": {"intro_start": 5, "intro_end": 60, "credits_start": 2400}}}""").data
        assertEquals(2, player.episode)
        assertEquals("hls", player.playSources.single().type)
        assertEquals(Subtitle(1, 2, "https://cdn/2.srt", "فارسی"), player.subtitles.single())
        assertEquals(EpisodeRef(1, 3), player.nextEpisode)
        // The JSON key prev_episode maps to previousEpisode.
        assertEquals(EpisodeRef(1, 1), player.previousEpisode)
        // The fourth Markers value is absent from the reply and decodes as null.
        assertEquals(Markers(5, 60, 2400, null), player.markers)

        // The smallest player reply: type defaults to movie, and season and nextEpisode default to
        // null. This local movie hides the fixture string of the same name.
        val movie = envelope(PlayerData.serializer(), """{"data": {"id": 4}}""").data
        assertEquals("movie", movie.type)
        assertNull(movie.season)
        assertNull(movie.nextEpisode)
    }

    @Test
    fun comments() {
        // Replies nest through children three levels deep, and pagination here has no total_pages
        // key.
        val page = envelope(CommentsData.serializer(), """{"success": true, "data": {"comments_open": false,
            "items": [{"id": 1, "author": {"id": 3, "name": "Sara"}, "content": "Great", "likes": 2,
            "viewer_vote": "like", "created_at": "2024-03-01", "children": [{"id": 2, "parent_id": 1,
            "content": "Agreed", "spoiler": true, "created_at": "2024-03-02", "children": [{"id": 5,
            "parent_id": 2}]}]}], "pagination": {"page": 1, "per_page": 30, "total": 3, "has_more": false}}}""").data
        assertFalse(page.commentsOpen)
        assertEquals(3, page.pagination.total)
        assertEquals(30, page.pagination.perPage)
        val comment = page.items.single()
        assertEquals("Sara", comment.author.name)
        assertEquals("like", comment.viewerVote)
        assertEquals("2024-03-01", comment.createdAt)
        val reply = comment.children.single()
        assertEquals(1, reply.parentId)
        assertTrue(reply.spoiler)
        // The reply has no viewer_vote key, so it decodes as null.
        assertNull(reply.viewerVote)
        assertEquals(2, reply.children.single().parentId)
    }

    @Test
    fun accountAndSession() {
        val auth = envelope(AuthData.serializer(), """{"success": true, "message": "ok", "data": {
            "user": {"id": 5, "name": "Ali", "email": "ali@example.com", "subscription": {"active": true,
            "status": "active", "started_at": "2024-01-01", "expires_at": "2024-02-01", "remaining_days": 12,
            "total_days": 31, "remaining_percent": 38}},
            "tokens": {"access_token": "a1", "refresh_token": "r1", "expires_in": 3600}}}""").data
        assertEquals(
            Subscription(true, "active", "2024-01-01", "2024-02-01", 12, 31, 38),
            auth.user.subscription,
        )
        // token_type is absent, so the Tokens default Bearer fills it; expires_in decodes as a
        // Long.
        assertEquals(Tokens("a1", "r1", "Bearer", 3600L), auth.tokens)
        // User is decoded as the data itself, with only remaining_days given: status falls back to
        // inactive and expiresAt to null.
        val me = envelope(User.serializer(), """{"data": {"id": 6, "subscription": {"remaining_days": 0}}}""").data
        assertEquals("inactive", me.subscription.status)
        assertNull(me.subscription.expiresAt)
    }

    @Test
    fun reactionsAndWatchlist() {
        // post_id, reaction, likes, dislikes and score fill ReactionResult in constructor order.
        val reaction = envelope(ReactionResult.serializer(), """{"success": true, "data": {"post_id": 42,
            "reaction": "like", "likes": 13, "dislikes": 3, "score": 10}}""").data
        assertEquals(ReactionResult(42, "like", 13, 3, 10), reaction)

        // The toggle result uses a hand-written serializer object, passed where a generated
        // serializer() would go.
        val toggle = json.decodeFromString(
            ApiEnvelope.serializer(WatchlistToggleResultSerializer),
            """{"success": true, "data": {"post_id": 42, "in_watchlist": true, "count": 8}}""",
        ).data
        assertEquals(42, toggle.postId)
        assertTrue(toggle.inWatchlist)
        assertEquals(8, toggle.count)

        // Even with encodeDefaults on, the request encodes to post_id alone; the next line reads
        // it back.
        assertEquals("""{"post_id":42}""", json.encodeToString(WatchlistToggleRequestSerializer, WatchlistToggleRequest(42)))
        assertEquals(7, json.decodeFromString(WatchlistToggleRequestSerializer, """{"post_id": 7}""").postId)
    }

    @Test
    fun appConfig() {
        // android_tv and version_code map to androidTv and versionCode.
        val config = envelope(AppConfig.serializer(), """{"success": true, "data": {
            "announcement": {"enabled": true, "id": "a1", "title": "News", "message": "Hello", "dismissible": true},
            "releases": {"android_tv": {"version": "1.4.0", "version_code": 140, "force": true,
            "url": "https://cdn/app.apk", "sha256": "abc", "notes": "Fixes"}}}}""").data
        assertTrue(config.announcement.enabled)
        assertEquals("Hello", config.announcement.message)
        assertEquals(140, config.releases.androidTv.versionCode)
        assertEquals("https://cdn/app.apk", config.releases.androidTv.url)
        assertTrue(config.releases.androidTv.force)
        // There is no android_mobile key, so that release is an all-default ReleaseInfo.
        assertEquals(ReleaseInfo(), config.releases.androidMobile)
    }
}
