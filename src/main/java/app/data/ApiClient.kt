/*
 * Shares one OkHttp client and one lenient JSON setup across every request body in the package,
 * and turns failed responses into ApiException. Each public call builds a body object from its
 * path or JSON text plus this client. It then hands that object to run, which executes it on the
 * IO dispatcher and returns the decoded ApiEnvelope. get and post choose the body from the reified
 * result type. The interceptor reads authToken on every request, so a token set after login
 * applies to all later calls.
 */
package app.data

import app.update.AppConfigFetchCoroutine
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class ApiClient {
    /**
     * Volatile so that a token written on one thread is seen by requests built on IO threads; a
     * blank value means no Authorization header is sent.
     */
    @Volatile
    var authToken: String = ""
    /**
     * The API server's address, from the `api.base.url` setting (a system property); every request
     * path is joined to it.
     */
    @JvmField
    var baseUrl: String = System.getProperty("api.base.url").orEmpty()
    /**
     * The request bodies and parseErrorResponse both use this: unknown keys are skipped, defaults
     * are written, null properties are left out, and lenient mode accepts loosely formed JSON.
     */
    @JvmField
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
        isLenient = true
    }
    /**
     * Connect waits up to 20 s and read and write up to 45 s each; OkHttp may silently retry after
     * a connection failure.
     */
    @JvmField
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20L, TimeUnit.SECONDS)
        .readTimeout(45L, TimeUnit.SECONDS)
        .writeTimeout(45L, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor(
            // Adds the JSON headers and, when set, the bearer token to every request.
            Interceptor { chain ->
                chain.proceed(
                    chain.request()
                        .newBuilder()
                        .header("Accept", "application/json")
                        .header("Cache-Control", "no-cache")
                        .apply {
                            // takeIf drops an empty or whitespace-only token, so the request
                            // carries no Authorization header at all rather than a bare "Bearer".
                            authToken.takeIf { it.isNotBlank() }
                                ?.let { header("Authorization", "Bearer $it") }
                        }
                        .build(),
                )
            },
        )
        .build()

    /**
     * If the body is not a JSON object (empty, HTML or malformed), root is null, so message is
     * empty, errorCode is "request_failed" and errors is empty.
     */
    fun parseErrorResponse(code: Int, raw: String): ApiException {
        val root = runCatching { json.parseToJsonElement(raw).jsonObject }.getOrNull()
        val message = (root?.get("message") as? JsonPrimitive)?.contentOrNull?.trim().orEmpty()
        val errorCode = (root?.get("code") as? JsonPrimitive)?.contentOrNull ?: "request_failed"
        // errors must be an object of primitives; if any value is an array or object,
        // jsonPrimitive throws and the whole map becomes empty, not partial.
        val errors = root?.get("errors")?.runCatching { jsonObject.mapValues { (_, v) -> v.jsonPrimitive.content } }?.getOrNull().orEmpty()
        // Each listed status maps to a fixed text; any other status outside 500..599, such as 302
        // or 418, gets the else text.
        val fallback = when (code) {
            400 -> "اطلاعات درخواست معتبر نیست."
            401 -> "نام کاربری یا رمز عبور صحیح نیست."
            403 -> "برای انجام این کار اشتراک فعال لازم است."
            404 -> "اطلاعات موردنظر پیدا نشد."
            405 -> "این عملیات در نسخه فعلی API پشتیبانی نمی‌شود. برنامه و API را بروزرسانی کنید."
            409 -> "این اطلاعات قبلاً ثبت شده است."
            422 -> "اطلاعات واردشده را بررسی کنید."
            429 -> "تعداد درخواست‌ها زیاد است. کمی بعد دوباره تلاش کنید."
            in 500..599 -> "سرور موقتاً پاسخ مناسبی نداد. دوباره تلاش کنید."
            else -> "انجام درخواست ممکن نشد."
        }
        // A field error wins over the server message; the status text is the last resort.
        val firstFieldError = errors.values.firstOrNull()
        // For example, 422 with {"message":"Invalid","errors":{"email":"taken"}} gives "taken";
        // 503 with an HTML body gives the 500..599 text.
        val finalMessage = firstFieldError ?: if (message.isNotBlank()) message else fallback
        return ApiException(finalMessage, code, errorCode, errors)
    }

    /**
     * Runs one of the request bodies of this package (a `withContext` block compiled to Java) on
     * the IO dispatcher and returns the envelope it decoded.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> run(body: Any): ApiEnvelope<T> =
        withContext(Dispatchers.IO, body as suspend CoroutineScope.() -> ApiEnvelope<T>)

    /** GET [path]: the result type picks the body that decodes it. */
    suspend inline fun <reified T> get(path: String): ApiEnvelope<T> = run(
        when (T::class) {
            // Matching is on the exact class, so only these five types have their own body; every
            // other T uses GetListJsonCall.
            ContentDetail::class -> FetchPathCoroutine(path, this, null)
            PlayerData::class -> ItemByPathCall(path, this, null)
            ContentState::class -> ItemFetchCall(path, this, null)
            CommentsData::class -> ObjectFetchCall(path, this, null)
            ReactionResult::class -> GetJsonCall(path, this, null)
            else -> GetListJsonCall(path, this, null)
        },
    )

    /** POST [body] to [path]: the result type picks the body that decodes it. */
    suspend inline fun <reified T> post(path: String, body: String): ApiEnvelope<T> = run(
        if (T::class == CommentCreateResult::class) PostRequest(path, body, this, null) else PostJsonCall(path, body, this, null),
    )

    /**
     * These wrappers fix both the body and the envelope type, so callers give no type argument.
     */
    suspend fun getList(path: String) = run<List<Content>>(ListFetchCall(path, this, null))

    suspend fun fetchHome() = run<HomeData>(FetchHomeCoroutine(this, null))

    suspend fun fetchHistory() = run<HistoryData>(FetchUserHistoryCoroutine(this, null))

    /**
     * body is passed straight to FetchHistory, and the response data is kept as a raw JsonElement.
     */
    suspend fun saveHistory(body: String) = run<JsonElement>(FetchHistory(body, this, null))

    suspend fun login(body: String) = run<AuthData>(LoginCall(body, this, null))

    suspend fun fetchCurrentUser() = run<User>(MeCall(this, null))

    suspend fun fetchWatchlist() = run<WatchlistResponse>(FetchWatchlist(this, null))

    suspend fun toggleWatchlist(body: String) = run<WatchlistToggleResult>(ToggleWatchlist(body, this, null))

    suspend fun fetchContinueWatching() = run<ContinueWatchingData>(ContinueWatchingCall(this, null))

    /**
     * This is the one body taken from app.update rather than this package.
     */
    suspend fun fetchConfig() = run<AppConfig>(AppConfigFetchCoroutine(this, null))
}
