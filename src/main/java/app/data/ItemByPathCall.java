/*
 * Runs one blocking GET for a caller-given path under the client's base URL and decodes the body
 * as an ApiEnvelope of PlayerData. A non-success status is turned into an exception by
 * parseErrorResponse. A blank body becomes an empty_response ApiException. Unknown host, timeout
 * and other I/O failures map to offline, timeout and network_error ApiExceptions. invokeSuspend
 * never returns the suspended marker, so the whole call finishes on the invoking thread.
 */
package app.data;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;
import okhttp3.Request;
import kotlin.io.CloseableKt;

public final class ItemByPathCall extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String path;

    public final ApiClient apiClient;

    public ItemByPathCall(String path, ApiClient apiClient, Continuation continuation) {
        super(2, continuation);
        this.path = path;
        this.apiClient = apiClient;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemByPathCall(this.path, this.apiClient, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ItemByPathCall) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String url;
        ApiClient apiClient = this.apiClient;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that failure is thrown here before any
        // request is made.
        ResultKt.throwOnFailure(obj);
        String path = this.path;
        try {
            String base = StringsKt.trimEnd(this.apiClient.baseUrl, '/');
            char[] chars = {'/'};
            // trimEnd strips every trailing slash from the base and trimStart strips every leading
            // slash from the path, so exactly one slash joins them. For example, a base ending in
            // "api//" and path "/players/7" give ".../api/players/7".
            url = base + "/" + StringsKt.trimStart(path, chars);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            try {
                Response response = apiClient.httpClient.newCall(requestBuilder.build()).execute();
                Object envelope;
                try {
                    int code = response.code();
                    ResponseBody responseBody = response.body();
                    // A missing body is treated as empty text, so the blank check below rejects it
                    // on success responses.
                    String responseText = responseBody != null ? responseBody.string() : null;
                    if (responseText == null) {
                        responseText = "";
                    }
                    // Status is checked before blankness, so an error reply with an empty body
                    // still goes through parseErrorResponse.
                    if (!response.isSuccessful()) {
                        throw apiClient.parseErrorResponse(code, responseText);
                    }
                    if (StringsKt.isBlank(responseText)) {
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", new Integer(code), "empty_response", null, 24);
                    }
                    Json json = apiClient.json;
                    json.getSerializersModule();
                    envelope = json.decodeFromString((DeserializationStrategy) ApiEnvelope.Companion.serializer(PlayerData.Companion.serializer()), responseText);
                } catch (Throwable th) {
                    // Closes the response and attaches any close failure as suppressed to th
                    // before rethrowing th.
                    CloseableKt.closeFinally(response, th);
                    throw th;
                }
                response.close();
                return envelope;
            } catch (ApiException e) {
                throw e;
            } catch (UnknownHostException unused) {
                throw new ApiException("اینترنت دستگاه در دسترس نیست.", null, "offline", null, 10);
            } catch (SocketTimeoutException unused2) {
                throw new ApiException("پاسخ سرور طول کشید. دوباره تلاش کنید.", null, "timeout", null, 10);
            } catch (IOException unused3) {
                throw new ApiException("ارتباط با سرور کامل نشد. دوباره تلاش کنید.", null, "network_error", null, 10);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // استثنا را بدون بسته‌بندی دوباره پرتاب می‌کند
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
