/*
 * Posts a JSON login payload to auth/login under the client's base URL and decodes the reply as an
 * ApiEnvelope of AuthData. The request runs blocking inside invokeSuspend, which never returns the
 * suspended marker. A non-success status is converted by parseErrorResponse, and a blank body
 * raises an empty_response ApiException. Unknown host, timeout and other I/O failures become
 * offline, timeout and network_error ApiExceptions. create and invoke build a fresh instance
 * carrying the same payload and client.
 */
package app.data;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.MediaType;
import okhttp3.RequestBody;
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

public final class LoginCall extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String requestJson;

    public final ApiClient apiClient;

    public LoginCall(String requestJson, ApiClient apiClient, Continuation continuation) {
        super(2, continuation);
        this.requestJson = requestJson;
        this.apiClient = apiClient;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginCall(this.requestJson, this.apiClient, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoginCall) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String url;
        RequestBody requestBody;
        ApiClient apiClient = this.apiClient;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume with a failure result is rethrown here before any request is built.
        ResultKt.throwOnFailure(obj);
        String requestJson = this.requestJson;
        try {
            // Trailing slashes are stripped from the base so the fixed path is joined with exactly
            // one slash. For example, a base ending in "api/" yields ".../api/auth/login".
            url = StringsKt.trimEnd(this.apiClient.baseUrl, '/') + "/" + StringsKt.trimStart("auth/login", '/');
            // The payload is sent as UTF-8 JSON text, and no body is built when requestJson is
            // null.
            if (requestJson != null) {
                requestBody = RequestBody.create(requestJson, MediaType.get("application/json; charset=utf-8"));
            } else {
                requestBody = null;
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("POST", requestBody);
            try {
                Response response = apiClient.httpClient.newCall(requestBuilder.build()).execute();
                Object envelope;
                try {
                    int code = response.code();
                    ResponseBody responseBody = response.body();
                    // A missing body becomes empty text, so the blank check below catches it.
                    String responseText = responseBody != null ? responseBody.string() : null;
                    if (responseText == null) {
                        responseText = "";
                    }
                    // This check comes first, so an error status with an empty body is still
                    // reported through parseErrorResponse rather than as empty_response.
                    if (!response.isSuccessful()) {
                        throw apiClient.parseErrorResponse(code, responseText);
                    }
                    if (StringsKt.isBlank(responseText)) {
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", new Integer(code), "empty_response", null, 24);
                    }
                    Json json = apiClient.json;
                    json.getSerializersModule();
                    envelope = json.decodeFromString((DeserializationStrategy) ApiEnvelope.Companion.serializer(AuthData.Companion.serializer()), responseText);
                } catch (Throwable th) {
                    // Closes the response on any failure while reading or decoding. A close
                    // failure is attached as suppressed and the original is rethrown.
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
