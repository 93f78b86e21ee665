// Stand-in for the app's API server, for tests and the README's start command: every endpoint the
// app calls, doing the real work (accounts, tokens, titles, playback, reactions, comments,
// watchlist, history, app config) on data in memory, seeded from stubs/api/catalog.json. Replies are
// built with the server's own field names, never with the app's model classes.
package stubs.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.conscrypt.Conscrypt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** Starts the server on args[0] (default 8080), prints its base URL and keeps running. */
fun main(args: Array<String>) {
    val server = ApiServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println(server.baseUrl)
    Thread.currentThread().join()
}

/** Serves the data of [seedJson]: the catalog file, or one that a test builds from it. */
class ApiServer(seedJson: String = catalog()) {
    private val seed: Seed = Json.decodeFromString(Seed.serializer(), seedJson)
    private val titles = seed.titles.associateBy { it.id }
    private val accounts = seed.users.map { Account(it) }
    private val tokens = HashMap<String, Account>()
    private val reactions = HashMap<Int, HashMap<Int, String>>() // title id -> user id -> like/dislike
    private val comments = ArrayList<Comment>()
    private val random = SecureRandom()
    private val lock = Any()
    private var server: HttpServer? = null
    private var secure: HttpsServer? = null // the releases' packages, over HTTPS
    private var threads: ExecutorService? = null

    init {
        for (t in seed.titles) {
            for ((login, type) in t.reactions) reactions.getOrPut(t.id) { HashMap() }[account(login).user.id] = type
            for (c in t.comments) comments += Comment(comments.size + 1, t.id, 0, account(c.user), c.content, false, c.createdAt, true)
        }
    }

    companion object {
        private val KINDS = mapOf("movies" to "movie", "series" to "series")
        private const val WAV_HEADER = 44L

        /** The password of the key store that holds the certificate for localhost, the store that the run trusts (javax.net.ssl.trustStore). */
        private val PASSWORD = "stand-in".toCharArray()

        /** The seed file's text. */
        fun catalog(): String =
            checkNotNull(ApiServer::class.java.getResource("/stubs/api/catalog.json")) { "stubs/api/catalog.json missing" }.readText()
    }

    fun start(port: Int = 0): ApiServer {
        check(server == null) { "already started" }
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "api-stub").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            executor = pool
            createContext("/") { exchange -> handle(exchange) }
            start()
        }
        secure = HttpsServer.create(InetSocketAddress("localhost", 0), 0).apply {
            val keys = KeyStore.getInstance("PKCS12").apply { ApiServer::class.java.getResourceAsStream("/stubs/api/localhost.p12").use { load(it, PASSWORD) } }
            val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD) }.keyManagers
            // Conscrypt, the device's TLS under Robolectric: the JDK's own TLS here never answers its handshake
            httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS", Conscrypt.newProvider()).apply { init(managers, null, null) })
            executor = pool
            createContext("/") { exchange -> handle(exchange) }
            start()
        }
        threads = pool
        return this
    }

    val baseUrl: String
        get() = "http://localhost:${checkNotNull(server) { "not started" }.address.port}/"

    fun stop() {
        server?.stop(0)
        secure?.stop(0)
        secure = null
        threads?.shutdownNow()
        server = null
        threads = null
    }

    /** The only way to give a user an active subscription: [days] days from now. */
    fun grantSubscription(login: String, days: Int) {
        require(days > 0) { "days must be positive" }
        synchronized(lock) {
            val started = Instant.now().truncatedTo(ChronoUnit.SECONDS)
            account(login).grant = Grant(started, started.plus(Duration.ofDays(days.toLong())), days)
        }
    }

    // ---- HTTP plumbing --------------------------------------------------------------------------

    private class ApiError(val status: Int, val code: String, message: String, val errors: Map<String, String> = emptyMap()) :
        Exception(message)

    private class Reply(val data: JsonElement, val meta: JsonObject? = null, val status: Int = 200)

    private class Call(val method: String, val path: List<String>, val query: Map<String, String>, val body: String, val user: Account?) {
        fun requireUser(): Account = user ?: throw ApiError(401, "unauthenticated", "برای ادامه ابتدا وارد حساب کاربری خود شوید.")
        fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
        fun bodyObject(): JsonObject = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrDefault(JsonObject(emptyMap()))
    }

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path.startsWith("/media/video/")) return serveMedia(exchange)
        if (exchange.requestURI.path.startsWith("/media/app/")) return servePackage(exchange)
        val (status, reply) = try {
            synchronized(lock) {
                val auth = exchange.requestHeaders.getFirst("Authorization").orEmpty()
                val call = Call(
                    exchange.requestMethod.uppercase(),
                    exchange.requestURI.path.split('/').filter { it.isNotEmpty() },
                    parseQuery(exchange.requestURI.rawQuery),
                    exchange.requestBody.readBytes().toString(Charsets.UTF_8),
                    tokens[auth.removePrefix("Bearer ").trim()].takeIf { auth.startsWith("Bearer ") },
                )
                val r = route(call)
                r.status to buildJsonObject {
                    put("success", true)
                    put("data", r.data)
                    r.meta?.let { put("meta", it) }
                }
            }
        } catch (e: ApiError) {
            e.status to errorBody(e.code, e.message.orEmpty(), e.errors)
        } catch (e: Exception) {
            500 to errorBody("server_error", "خطای داخلی سرور رخ داد.", emptyMap())
        }
        val bytes = reply.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun errorBody(code: String, message: String, errors: Map<String, String>) = buildJsonObject {
        put("success", false)
        put("message", message)
        put("code", code)
        if (errors.isNotEmpty()) putJsonObject("errors") { errors.forEach { (k, v) -> put(k, v) } }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            URLDecoder.decode(parts[0], Charsets.UTF_8) to URLDecoder.decode(parts.getOrElse(1) { "" }, Charsets.UTF_8)
        }

    private fun route(call: Call): Reply {
        val p = call.path
        val get = call.method == "GET"
        val post = call.method == "POST"
        return when {
            post && p == listOf("auth", "login") -> login(call)
            get && p == listOf("auth", "me") -> Reply(userJson(call.requireUser()))
            get && p == listOf("home") -> home()
            get && p == listOf("app-config") -> appConfig()
            get && p == listOf("search") -> search(call)
            get && p.size == 1 && p[0] in KINDS -> listing(call, KINDS.getValue(p[0]))
            get && p.size == 2 && p[0] in KINDS -> Reply(detailJson(title(p[1], KINDS.getValue(p[0]))))
            get && p.size == 2 && p[0] == "play" -> play(call, title(p[1]))
            p.size == 3 && p[0] == "content" -> when {
                post && p[2] == "react" -> react(call, title(p[1]))
                get && p[2] == "reactions" -> Reply(reactionJson(title(p[1]), call.user))
                get && p[2] == "comments" -> comments(call, title(p[1]))
                post && p[2] == "comments" -> postComment(call, title(p[1]))
                else -> notFound()
            }
            p.firstOrNull() == "user" -> userRoute(call, call.requireUser(), p.drop(1))
            else -> notFound()
        }
    }

    private fun userRoute(call: Call, user: Account, p: List<String>): Reply {
        val get = call.method == "GET"
        val post = call.method == "POST"
        return when {
            get && p.size == 2 && p[0] == "content-state" -> contentState(user, title(p[1]))
            get && p == listOf("watchlist") -> {
                val items = user.watchlist.keys.reversed().map { contentJson(titles.getValue(it)) }
                val (page, meta) = page(items, call, 24)
                Reply(buildJsonObject { put("items", JsonArray(page)) }, meta)
            }
            post && p == listOf("watchlist", "toggle") -> toggleWatchlist(call, user)
            get && p == listOf("continue-watching") -> {
                val items = history(user).filter { (_, pr) -> pr.position > 0 && pr.position < pr.duration * 0.95 }
                    .take(call.int("limit", 24).coerceIn(1, 100)).map { (t, _) -> contentJson(t) }
                Reply(buildJsonObject { put("items", JsonArray(items)); put("count", items.size) })
            }
            get && p == listOf("history") -> {
                val (page, meta) = page(history(user).map { (t, pr) -> historyItemJson(t, pr) }, call, 24)
                Reply(buildJsonObject { put("items", JsonArray(page)); put("pagination", meta) }, meta)
            }
            post && p == listOf("history") -> saveHistory(call, user)
            else -> notFound()
        }
    }

    private fun notFound(): Nothing = throw ApiError(404, "not_found", "مسیر درخواست‌شده پیدا نشد.")

    private fun invalid(errors: Map<String, String>): Nothing =
        throw ApiError(422, "validation_failed", "اطلاعات ارسال‌شده معتبر نیست.", errors)

    private fun title(id: String, type: String? = null): SeedTitle =
        titles[id.toIntOrNull()]?.takeIf { type == null || it.type == type }
            ?: throw ApiError(404, "not_found", "عنوان موردنظر پیدا نشد.")

    private fun account(login: String): Account =
        accounts.firstOrNull { it.user.username.equals(login, true) || it.user.email.equals(login, true) }
            ?: throw IllegalArgumentException("no user $login")

    /** One page of [items] by the `page` and `per_page` query, with its meta. */
    private fun <T> page(items: List<T>, call: Call, defaultPerPage: Int): Pair<List<T>, JsonObject> {
        val page = call.int("page", 1).coerceAtLeast(1)
        val perPage = call.int("per_page", defaultPerPage).coerceIn(1, 100)
        val totalPages = (items.size + perPage - 1) / perPage
        val slice = items.drop((page - 1) * perPage).take(perPage)
        return slice to buildJsonObject {
            put("page", page)
            put("per_page", perPage)
            put("total", items.size)
            put("total_pages", totalPages)
            put("has_more", page < totalPages)
        }
    }

    // ---- endpoints ------------------------------------------------------------------------------

    private fun login(call: Call): Reply {
        val body = call.bodyObject()
        val login = body.string("login").orEmpty().trim()
        val password = body.string("password").orEmpty()
        val errors = buildMap {
            if (login.isEmpty()) put("login", "نام کاربری یا ایمیل را وارد کنید.")
            if (password.isEmpty()) put("password", "رمز عبور را وارد کنید.")
        }
        if (errors.isNotEmpty()) invalid(errors)
        val account = runCatching { account(login) }.getOrNull()?.takeIf { it.user.password == password }
            ?: throw ApiError(401, "invalid_credentials", "نام کاربری یا رمز عبور اشتباه است.")
        val access = newToken()
        tokens[access] = account
        return Reply(buildJsonObject {
            put("user", userJson(account))
            putJsonObject("tokens") {
                put("access_token", access)
                put("refresh_token", newToken())
                put("token_type", "Bearer")
                put("expires_in", Duration.ofDays(30).seconds)
            }
        })
    }

    private fun home(): Reply {
        val newest = seed.titles.sortedByDescending { it.publishedAt }
        val trending = seed.titles.sortedWith(compareByDescending<SeedTitle> { counts(it).let { (l, d) -> l - d } }
            .thenByDescending { it.publishedAt })
        return Reply(buildJsonObject {
            put("featured", contentList(seed.titles.filter { it.featured }))
            put("latest_movies", contentList(newest.filter { it.type == "movie" }.take(12)))
            put("latest_series", contentList(newest.filter { it.type == "series" }.take(12)))
            put("trending", contentList(trending.take(10)))
            put("trailers", contentList(newest.filter { it.trailer.isNotEmpty() }))
        })
    }

    private fun appConfig() = Reply(buildJsonObject {
        putJsonObject("announcement") {
            val a = seed.announcement
            put("enabled", a.enabled); put("id", a.id); put("title", a.title); put("message", a.message)
            put("actionLabel", a.actionLabel); put("actionUrl", a.actionUrl); put("dismissible", a.dismissible); put("severity", a.severity)
        }
        putJsonObject("releases") {
            for ((platform, r) in seed.releases) putJsonObject(platform) {
                put("version", r.version); put("version_code", r.versionCode); put("force", r.force)
                // a package of stubs/api/app is served over HTTPS; an address given whole is passed on as it is
                val url = if ("://" in r.url) r.url else "https://localhost:${checkNotNull(secure).address.port}/${r.url}"
                put("url", url); put("sha256", r.sha256); put("notes", r.notes)
            }
        }
    })

    private fun listing(call: Call, type: String): Reply {
        val (page, meta) = page(seed.titles.filter { it.type == type }.sortedByDescending { it.publishedAt }, call, 24)
        return Reply(contentList(page), meta)
    }

    private fun search(call: Call): Reply {
        val q = call.query["q"].orEmpty().trim().lowercase()
        val type = call.query["type"] ?: "all"
        if (type !in listOf("all", "movie", "series")) invalid(mapOf("type" to "نوع جستجو باید all، movie یا series باشد."))
        val found = seed.titles.filter { t ->
            q.isNotEmpty() && (type == "all" || t.type == type) && listOf(t.title, t.fatitle).any { q in it.lowercase() }
        }
        val (page, meta) = page(found, call, 24)
        return Reply(contentList(page), meta)
    }

    private fun play(call: Call, t: SeedTitle): Reply {
        val user = call.requireUser()
        if (!active(user)) throw ApiError(403, "subscription_required", "برای تماشای این عنوان اشتراک فعال لازم است.")
        val data = buildJsonObject {
            put("id", t.id); put("type", t.type); put("title", t.title); put("fatitle", t.fatitle)
            put("poster", media(t.poster)); put("backdrop", media(t.backdrop))
            if (t.type == "movie") {
                put("play_sources", qualitiesJson(t, fileBase(t, null, null), t.duration))
                put("subtitle", subtitleUrls(t, null, null).firstOrNull().orEmpty())
                put("subtitles", subtitlesJson(t, null, null))
                put("markers", markersJson(t, t.duration))
            } else {
                val all = t.seasons.flatMap { s -> s.episodes.map { s.season to it } }
                val s = call.query["season"]?.toIntOrNull()
                val e = call.query["episode"]?.toIntOrNull()
                val index = if (s == null || e == null) 0 else all.indexOfFirst { it.first == s && it.second.episode == e }
                if (index < 0) throw ApiError(404, "not_found", "قسمت موردنظر پیدا نشد.")
                val (season, episode) = all[index]
                put("season", season); put("episode", episode.episode)
                put("play_sources", qualitiesJson(t, fileBase(t, season, episode.episode), episode.duration))
                put("subtitle", subtitleUrls(t, season, episode.episode).firstOrNull().orEmpty())
                put("seasons", seasonsJson(t))
                put("subtitles", subtitlesJson(t, season, episode.episode))
                all.getOrNull(index + 1)?.let { (ns, ne) -> putJsonObject("next_episode") { put("season", ns); put("episode", ne.episode) } }
                all.getOrNull(index - 1)?.let { (ps, pe) -> putJsonObject("prev_episode") { put("season", ps); put("episode", pe.episode) } }
                put("markers", markersJson(t, episode.duration))
            }
        }
        return Reply(data)
    }

    private fun react(call: Call, t: SeedTitle): Reply {
        val user = call.requireUser()
        val type = call.bodyObject().string("type")
        if (type != "like" && type != "dislike") invalid(mapOf("type" to "نوع واکنش باید like یا dislike باشد."))
        val byUser = reactions.getOrPut(t.id) { HashMap() }
        if (byUser[user.user.id] == type) byUser.remove(user.user.id) else byUser[user.user.id] = type
        return Reply(reactionJson(t, user))
    }

    private fun comments(call: Call, t: SeedTitle): Reply {
        val top = visibleComments(t).filter { it.parentId == 0 }.sortedByDescending { it.id }
        val (page, meta) = page(top, call, 20)
        return Reply(buildJsonObject {
            put("items", JsonArray(page.map { commentJson(it) }))
            put("comments_open", t.commentsOpen)
            put("pagination", meta)
        })
    }

    private fun postComment(call: Call, t: SeedTitle): Reply {
        val user = call.requireUser()
        if (!t.commentsOpen) throw ApiError(403, "comments_closed", "ارسال دیدگاه برای این عنوان بسته است.")
        val body = call.bodyObject()
        val text = body.string("content").orEmpty().trim()
        val parentId = body.int("parent_id") ?: 0
        val errors = buildMap {
            if (text.length < 2) put("content", "متن دیدگاه باید دست‌کم ۲ حرف باشد.")
            if (parentId != 0 && visibleComments(t).none { it.id == parentId && it.parentId == 0 }) {
                put("parent_id", "دیدگاهی که به آن پاسخ می‌دهید پیدا نشد.")
            }
        }
        if (errors.isNotEmpty()) invalid(errors)
        val spoiler = (body["spoiler"] as? JsonPrimitive)?.content == "true"
        val comment = Comment(comments.size + 1, t.id, parentId, user, text, spoiler, now(), approved = !t.moderated)
        comments += comment
        return Reply(buildJsonObject {
            put("comment", commentJson(comment))
            put("pending_moderation", !comment.approved)
            put("message", if (comment.approved) "دیدگاه شما ثبت شد." else "دیدگاه شما ثبت شد و پس از تأیید نمایش داده می‌شود.")
        }, status = 201)
    }

    private fun contentState(user: Account, t: SeedTitle) = Reply(buildJsonObject {
        put("post_id", t.id)
        put("in_watchlist", t.id in user.watchlist)
        put("reaction", reactions[t.id]?.get(user.user.id))
        put("progress", user.history[t.id]?.let { progressJson(it) } ?: JsonNull)
    })

    private fun toggleWatchlist(call: Call, user: Account): Reply {
        val id = call.bodyObject().int("post_id") ?: invalid(mapOf("post_id" to "شناسه عنوان معتبر نیست."))
        val t = title(id.toString())
        if (user.watchlist.remove(t.id) == null) user.watchlist[t.id] = Instant.now()
        return Reply(buildJsonObject {
            put("post_id", t.id)
            put("in_watchlist", t.id in user.watchlist)
            put("count", user.watchlist.size)
        })
    }

    private fun saveHistory(call: Call, user: Account): Reply {
        val body = call.bodyObject()
        val id = body.int("post_id")
        val position = body.long("position")
        val duration = body.long("duration")
        val t = id?.let { titles[it] }
        var season = body.int("season")
        var episode = body.int("episode")
        if (t?.type == "movie") { season = null; episode = null }
        val errors = buildMap {
            if (t == null) put("post_id", "شناسه عنوان معتبر نیست.")
            if (position == null || position < 0) put("position", "موقعیت پخش معتبر نیست.")
            if (duration == null || duration <= 0) put("duration", "مدت پخش معتبر نیست.")
            if (t?.type == "series" && t.seasons.none { s -> s.season == season && s.episodes.any { it.episode == episode } }) {
                put("episode", "فصل و قسمت را درست انتخاب کنید.")
            }
        }
        if (errors.isNotEmpty()) invalid(errors)
        val progress = Progress(position!!.coerceAtMost(duration!!), duration, season, episode, now())
        user.history.remove(t!!.id)
        user.history[t.id] = progress
        return Reply(progressJson(progress))
    }

    // ---- JSON of the server's objects -----------------------------------------------------------

    private fun userJson(a: Account) = buildJsonObject {
        put("id", a.user.id)
        put("name", a.user.name)
        put("username", a.user.username)
        put("email", a.user.email)
        putJsonObject("subscription") {
            val g = a.grant
            val now = Instant.now()
            val active = g != null && now.isBefore(g.expires)
            val remaining = if (active) ((Duration.between(now, g!!.expires).seconds + 86_399) / 86_400).toInt() else 0
            put("active", active)
            put("status", if (g == null) "inactive" else if (active) "active" else "expired")
            put("started_at", g?.started?.toString())
            put("expires_at", g?.expires?.toString())
            put("remaining_days", remaining)
            put("total_days", g?.days ?: 0)
            put("remaining_percent", if (g == null) 0 else remaining * 100 / g.days)
        }
    }

    private fun contentList(list: List<SeedTitle>) = JsonArray(list.map { contentJson(it) })

    private fun contentJson(t: SeedTitle) = buildJsonObject {
        val (likes, dislikes) = counts(t)
        put("id", t.id); put("type", t.type); put("title", t.title); put("fatitle", t.fatitle)
        put("timseter", if (t.type == "movie") "${t.duration / 60} دقیقه" else "${t.seasons.size} فصل")
        put("slug", t.slug); put("excerpt", t.excerpt); put("description", t.description)
        put("poster", media(t.poster)); put("backdrop", media(t.backdrop)); put("year", t.year)
        putJsonArray("genres") { t.genres.forEach { add(it) } }
        putJsonObject("taxonomies") { put("genre", t.genres.joinToString("، ")); put("country", t.country) }
        put("imdb", t.imdb); put("imdb_votes", t.imdbVotes); put("trailer", media(t.trailer)); put("code_imdb", t.imdbCode)
        put("permalink", "${baseUrl}${if (t.type == "movie") "movies" else "series"}/${t.id}")
        put("published_at", t.publishedAt)
        putJsonObject("reactions") { put("likes", likes); put("dislikes", dislikes) }
        put("comments_count", visibleComments(t).size)
    }

    private fun detailJson(t: SeedTitle) = JsonObject(contentJson(t) + buildJsonObject {
        put("content", "<p>${t.description}</p>")
        put("dubbed", t.dubbed)
        put("seasons", seasonsJson(t))
        put("play_sources", if (t.type == "movie") qualitiesJson(t, fileBase(t, null, null), t.duration) else JsonArray(emptyList()))
        put("subtitles", subtitlesJson(t, null, null))
        put("subtitle", if (t.type == "movie") subtitleUrls(t, null, null).firstOrNull().orEmpty() else "")
    })

    private fun seasonsJson(t: SeedTitle) = buildJsonArray {
        for (s in t.seasons) addJsonObject {
            put("season", s.season)
            put("name", "فصل ${s.season}")
            putJsonArray("episodes") {
                for (e in s.episodes) addJsonObject {
                    val base = fileBase(t, s.season, e.episode)
                    put("episode", e.episode)
                    put("label", e.label)
                    putJsonArray("sources") { t.qualities.forEach { add(media("$base/${it}p.wav")) } }
                    putJsonArray("qualities") { t.qualities.forEach { add("${it}p") } }
                    put("url", media("$base/${t.qualities.first()}p.wav"))
                    put("subtitle", subtitleUrls(t, s.season, e.episode).firstOrNull().orEmpty())
                }
            }
        }
    }

    /** Where a title's (or an episode's) media files live under the server's media/ path. */
    private fun fileBase(t: SeedTitle, season: Int?, episode: Int?) =
        if (season == null) "media/video/${t.slug}" else "media/video/${t.slug}/s${season}e$episode"

    private fun qualitiesJson(t: SeedTitle, base: String, seconds: Int) = buildJsonArray {
        for (q in t.qualities) addJsonObject {
            val megabytes = seconds.toLong() * q * 4 / 8 / 1000 // a bit rate of 4 kbit/s per line of picture height
            put("label", "${q}p")
            put("url", media("$base/${q}p.wav"))
            put("size", if (megabytes >= 1000) String.format(Locale.ROOT, "%.1f GB", megabytes / 1000.0) else "$megabytes MB")
            put("type", "wav")
            put("audio_label", t.audio)
        }
    }

    private fun subtitleUrls(t: SeedTitle, season: Int?, episode: Int?) =
        t.subtitles.keys.map { media("${fileBase(t, season, episode)}/${subtitleFile(it)}") }

    /** Persian subtitles are served as SubRip, the others as WebVTT. */
    private fun subtitleFile(lang: String) = if (lang == "fa") "fa.srt" else "$lang.vtt"

    /** The subtitles of one episode, or of every episode of a series when [season] is null. */
    private fun subtitlesJson(t: SeedTitle, season: Int?, episode: Int?) = buildJsonArray {
        val episodes = when {
            t.type == "movie" -> listOf(null to null)
            season == null -> t.seasons.flatMap { s -> s.episodes.map { s.season to it.episode } }
            else -> listOf(season to episode)
        }
        for ((s, e) in episodes) for ((lang, label) in t.subtitles) addJsonObject {
            put("season", s ?: 0)
            put("episode", e ?: 0)
            put("url", media("${fileBase(t, s, e)}/${subtitleFile(lang)}"))
            put("label", label)
        }
    }

    // ---- media: a silent WAV stream as long as the title or episode, and its subtitles -----------

    /** media/app/<file>: a release's package, from stubs/api/app. */
    private fun servePackage(exchange: HttpExchange) = exchange.use {
        val bytes = ApiServer::class.java.getResource("/stubs/api/app/" + it.requestURI.path.substringAfterLast('/'))?.readBytes()
            ?: return@use it.sendResponseHeaders(404, -1)
        it.responseHeaders.set("Content-Type", "application/vnd.android.package-archive")
        it.sendResponseHeaders(200, bytes.size.toLong())
        it.responseBody.write(bytes)
    }

    private fun serveMedia(exchange: HttpExchange) {
        try {
            // media/video/<slug>[/s<season>e<episode>]/<file>
            val p = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(2)
            val t = synchronized(lock) { titles.values.firstOrNull { it.slug == p.firstOrNull() } }
            val episode = p.getOrNull(1)?.takeIf { p.size == 3 }?.let { Regex("s(\\d+)e(\\d+)").matchEntire(it) }
                ?.let { m -> t?.seasons?.firstOrNull { it.season == m.groupValues[1].toInt() }?.episodes?.firstOrNull { it.episode == m.groupValues[2].toInt() } }
            val file = p.last()
            val seconds = episode?.duration ?: t?.duration ?: 0
            val lang = file.substringBefore('.')
            when {
                t == null || (p.size == 3 && episode == null) || p.size !in 2..3 -> exchange.sendResponseHeaders(404, -1)
                t.qualities.any { "${it}p.wav" == file } ->
                    sendRange(exchange, "audio/wav", WAV_HEADER + 8000L * seconds) { offset, out -> wav(out, offset, seconds) }
                lang in t.subtitles -> {
                    val text = subtitle(t.subtitles.getValue(lang), seconds, vtt = file.endsWith(".vtt"))
                    val bytes = text.toByteArray()
                    sendRange(exchange, "text/plain; charset=utf-8", bytes.size.toLong()) { offset, out -> out.write(bytes, offset.toInt(), bytes.size - offset.toInt()) }
                }
                else -> exchange.sendResponseHeaders(404, -1)
            }
        } finally {
            exchange.close()
        }
    }

    /** Answers a "Range: bytes=a-" or "bytes=a-b" request with 206 and that part, anything else with the whole. */
    private fun sendRange(exchange: HttpExchange, type: String, length: Long, write: (Long, java.io.OutputStream) -> Unit) {
        val range = Regex("bytes=(\\d+)-(\\d*)").matchEntire(exchange.requestHeaders.getFirst("Range").orEmpty())
        val start = range?.groupValues?.get(1)?.toLong() ?: 0L
        val end = range?.groupValues?.get(2)?.toLongOrNull()?.coerceAtMost(length - 1) ?: (length - 1)
        exchange.responseHeaders.set("Content-Type", type)
        exchange.responseHeaders.set("Accept-Ranges", "bytes")
        if (start >= length) return exchange.sendResponseHeaders(416, -1)
        if (range != null) exchange.responseHeaders.set("Content-Range", "bytes $start-$end/$length")
        exchange.sendResponseHeaders(if (range != null) 206 else 200, end - start + 1)
        try {
            LimitedStream(exchange.responseBody, end - start + 1).use { write(start, it) }
        } catch (_: java.io.IOException) {
            // the player stopped reading (a seek, a new quality, the screen left)
        }
    }

    /** Writes the WAV file from [offset]: a 44-byte header, then 8 kHz mono A-law (G.711) silence. */
    private fun wav(out: java.io.OutputStream, offset: Long, seconds: Int) {
        val data = 8000L * seconds
        val header = java.nio.ByteBuffer.allocate(WAV_HEADER.toInt()).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt((36 + data).toInt()).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(6).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(data.toInt()).array()
        if (offset < WAV_HEADER) out.write(header, offset.toInt(), (WAV_HEADER - offset).toInt())
        val silence = ByteArray(64 * 1024) { 0xD5.toByte() }
        var left = data - (offset - WAV_HEADER).coerceAtLeast(0L)
        while (left > 0) {
            val n = minOf(left, silence.size.toLong()).toInt()
            out.write(silence, 0, n)
            left -= n
        }
    }

    /** A cue every 30 seconds through the first five minutes, as SubRip or WebVTT. */
    private fun subtitle(label: String, seconds: Int, vtt: Boolean) = buildString {
        if (vtt) append("WEBVTT\n\n")
        for ((i, start) in (0 until minOf(seconds, 300) step 30).withIndex()) {
            fun time(s: Int) = String.format(Locale.ROOT, "%02d:%02d:%02d%s000", s / 3600, s / 60 % 60, s % 60, if (vtt) "." else ",")
            if (!vtt) append(i + 1).append('\n')
            append(time(start + 1)).append(" --> ").append(time(start + 5)).append('\n')
            append(label).append(" ").append(i + 1).append("\n\n")
        }
    }

    /** Lets [write] run past what the client asked for without sending more than [limit] bytes. */
    private class LimitedStream(out: java.io.OutputStream, private var limit: Long) : java.io.FilterOutputStream(out) {
        override fun write(b: ByteArray, off: Int, len: Int) {
            val n = minOf(len.toLong(), limit).toInt()
            if (n > 0) out.write(b, off, n)
            limit -= n
        }
    }

    private fun markersJson(t: SeedTitle, seconds: Int) = buildJsonObject {
        put("intro_start", t.intro[0]); put("intro_end", t.intro[1])
        put("credits_start", seconds - t.credits); put("credits_end", seconds)
    }

    private fun reactionJson(t: SeedTitle, user: Account?) = buildJsonObject {
        val (likes, dislikes) = counts(t)
        put("post_id", t.id)
        put("reaction", user?.let { reactions[t.id]?.get(it.user.id) })
        put("likes", likes)
        put("dislikes", dislikes)
        put("score", likes - dislikes)
    }

    private fun commentJson(c: Comment): JsonObject = buildJsonObject {
        put("id", c.id)
        put("parent_id", c.parentId)
        putJsonObject("author") { put("id", c.author.user.id); put("name", c.author.user.name); put("avatar", media("media/avatars/${c.author.user.username}.png")) }
        put("content", c.content)
        put("spoiler", c.spoiler)
        put("likes", 0)
        put("dislikes", 0)
        put("viewer_vote", null as String?)
        put("created_at", c.createdAt)
        put("children", JsonArray(comments.filter { it.approved && it.parentId == c.id && c.parentId == 0 }.map { commentJson(it) }))
    }

    private fun progressJson(p: Progress) = buildJsonObject {
        put("position", p.position)
        put("duration", p.duration)
        put("percent", Math.round(p.position * 1000.0 / p.duration) / 10.0)
        put("season", p.season)
        put("episode", p.episode)
        put("updated_at", p.updatedAt)
    }

    private fun historyItemJson(t: SeedTitle, p: Progress) = buildJsonObject {
        put("history_key", if (p.season == null) "${t.id}" else "${t.id}:${p.season}:${p.episode}")
        put("content", contentJson(t))
        put("progress", progressJson(p))
    }

    private fun history(user: Account) = user.history.entries.reversed().map { titles.getValue(it.key) to it.value }

    private fun counts(t: SeedTitle): Pair<Int, Int> {
        val values = reactions[t.id]?.values.orEmpty()
        return values.count { it == "like" } to values.count { it == "dislike" }
    }

    private fun visibleComments(t: SeedTitle) = comments.filter { it.postId == t.id && it.approved }

    private fun active(a: Account) = a.grant?.let { Instant.now().isBefore(it.expires) } ?: false

    private fun media(path: String) = if (path.isEmpty()) "" else baseUrl + path

    private fun now() = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

    private fun newToken() = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun JsonObject.int(key: String) = (this[key] as? JsonPrimitive)?.takeIf { !it.isString }?.intOrNull

    private fun JsonObject.long(key: String) = (this[key] as? JsonPrimitive)?.takeIf { !it.isString }?.longOrNull
}

// ---- state in memory ----------------------------------------------------------------------------

private class Grant(val started: Instant, val expires: Instant, val days: Int)

private class Progress(val position: Long, val duration: Long, val season: Int?, val episode: Int?, val updatedAt: String)

private class Account(val user: SeedUser) {
    var grant: Grant? = null
    val watchlist = LinkedHashMap<Int, Instant>() // oldest first
    val history = LinkedHashMap<Int, Progress>() // title id -> last saved progress, oldest first
}

private class Comment(
    val id: Int, val postId: Int, val parentId: Int, val author: Account, val content: String,
    val spoiler: Boolean, val createdAt: String, val approved: Boolean,
)

// ---- the seed file (strict: an unknown key is an error, so no seed field can grant a subscription)

@Serializable
private class Seed(
    val users: List<SeedUser>,
    val announcement: SeedAnnouncement,
    val releases: Map<String, SeedRelease>,
    val titles: List<SeedTitle>,
)

@Serializable
private class SeedUser(val id: Int, val name: String, val username: String, val email: String, val password: String)

@Serializable
private class SeedAnnouncement(
    val enabled: Boolean, val id: String, val title: String, val message: String, val actionLabel: String,
    val actionUrl: String, val dismissible: Boolean, val severity: String,
)

@Serializable
private class SeedRelease(
    val version: String, @SerialName("version_code") val versionCode: Int, val force: Boolean,
    val url: String, val sha256: String, val notes: String,
)

@Serializable
private class SeedTitle(
    val id: Int, val type: String, val slug: String, val title: String, val fatitle: String, val year: Int,
    val genres: List<String>, val country: String, val imdb: Double,
    @SerialName("imdb_votes") val imdbVotes: String, @SerialName("code_imdb") val imdbCode: String,
    val excerpt: String, val description: String, val dubbed: String = "", val audio: String,
    val poster: String, val backdrop: String, val trailer: String = "",
    @SerialName("published_at") val publishedAt: String,
    val duration: Int = 0, // seconds, movies; episodes carry their own
    val qualities: List<Int>,
    val subtitles: Map<String, String>, // language -> label
    val intro: List<Int>, // start and end, seconds
    val credits: Int, // length of the end credits, seconds
    val featured: Boolean = false,
    val moderated: Boolean = false,
    @SerialName("comments_open") val commentsOpen: Boolean = true,
    val reactions: Map<String, String> = emptyMap(), // username -> like/dislike
    val comments: List<SeedComment> = emptyList(),
    val seasons: List<SeedSeason> = emptyList(),
)

@Serializable
private class SeedComment(val user: String, val content: String, @SerialName("created_at") val createdAt: String)

@Serializable
private class SeedSeason(val season: Int, val episodes: List<SeedEpisode>)

@Serializable
private class SeedEpisode(val episode: Int, val label: String, val duration: Int)
