/*
 * Checks ApiClient's request building, envelope decoding and error mapping. `run` executes a call
 * on Dispatchers.IO inside runBlocking. `failure` wraps that in assertThrows, so each error case
 * returns the ApiException and its code and message can be checked. The first test replays queued
 * MockWebServer replies, the second uses a host that cannot resolve, and the third calls
 * parseErrorResponse directly.
 */
package app.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ApiClientTest {
    /**
     * JUnit makes a new instance per test, so baseUrl and authToken set in one test never reach
     * another.
     */
    private val api = ApiClient()

    @Suppress("UNCHECKED_CAST")
    private fun <T> run(body: Any): T = runBlocking {
        withContext(Dispatchers.IO, body as suspend CoroutineScope.() -> T)
    }

    /**
     * Passes only when the body throws ApiException; no throw, or any other exception type, fails
     * the test.
     */
    private fun failure(body: Any): ApiException = assertThrows(ApiException::class.java) { run<Any?>(body) }

    @Test
    fun requestBodyJoinsBaseUrlSendsTokenAndDecodesEnvelope() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"success":true,"data":{"id":7,"name":"Sara","subscription":{"active":true,"remaining_days":12}}}"""))
            // Replies are served in queue order: the first call gets the 200 envelope, the second
            // this 401, and the third the blank body.
            server.enqueue(MockResponse().setResponseCode(401).setBody("""{"message":"توکن منقضی شده است."}"""))
            server.enqueue(MockResponse().setBody("  "))
            api.baseUrl = server.url("/api/").toString()
            api.authToken = "t0k"

            val user = run<ApiEnvelope<User>>(MeCall(api, null)).data
            assertEquals(7, user.id)
            assertEquals(12, user.subscription.remainingDays)
            // Only the first recorded request is inspected; its path shows the call joined after
            // the /api/ base.
            val sent = server.takeRequest()
            assertEquals("/api/auth/me", sent.path)
            assertEquals("Bearer t0k", sent.getHeader("Authorization"))

            val expired = failure(MeCall(api, null))
            assertEquals(401, expired.code)
            assertEquals("توکن منقضی شده است.", expired.message)

            // A whitespace-only 200 body still fails, and it keeps 200 as its code rather than
            // null.
            val empty = failure(MeCall(api, null))
            assertEquals(200, empty.code)
            assertEquals("پاسخ خالی از سرور دریافت شد.", empty.message)
        }
    }

    @Test
    fun unreachableServerIsReportedWithoutStatus() {
        // Names under .invalid never resolve, so the call fails before any status exists and code
        // stays null.
        api.baseUrl = "http://host.invalid/"
        val offline = failure(FetchHomeCoroutine(api, null))
        assertNull(offline.code)
        assertEquals("اینترنت دستگاه در دسترس نیست.", offline.message)
    }

    @Test
    fun errorMessageRules() {
        // Status texts when the body says nothing; 5xx share one text, other codes the general one.
        assertEquals("نام کاربری یا رمز عبور صحیح نیست.", api.parseErrorResponse(401, "").message)
        assertEquals("برای انجام این کار اشتراک فعال لازم است.", api.parseErrorResponse(403, "{}").message)
        assertEquals("اطلاعات موردنظر پیدا نشد.", api.parseErrorResponse(404, "<html>").message)
        assertEquals("سرور موقتاً پاسخ مناسبی نداد. دوباره تلاش کنید.", api.parseErrorResponse(503, "").message)
        assertEquals("انجام درخواست ممکن نشد.", api.parseErrorResponse(418, "").message)
        // The server's message wins over the status text, a blank one does not.
        assertEquals("ایمیل تکراری است", api.parseErrorResponse(409, """{"message":" ایمیل تکراری است "}""").message)
        assertEquals("این اطلاعات قبلاً ثبت شده است.", api.parseErrorResponse(409, """{"message":"  "}""").message)
        // A field error wins over the message.
        val fieldError = api.parseErrorResponse(422, """{"message":"خطا","errors":{"email":"ایمیل معتبر نیست"}}""")
        assertEquals("ایمیل معتبر نیست", fieldError.message)
        assertEquals(422, fieldError.code)
        // A message that is not a string leaves the status text, without throwing.
        assertEquals("اطلاعات درخواست معتبر نیست.", api.parseErrorResponse(400, """{"message":{"fa":"x"}}""").message)
    }
}
