/*
 * Fetches the app configuration from the API's app-config endpoint and decodes it as an envelope
 * wrapping the config. invokeSuspend builds the URL from the client's base URL, runs a blocking
 * GET on the client's OkHttp instance and reads the whole body as text. It then either returns the
 * decoded envelope or throws an ApiException. Connectivity failures are also turned into
 * ApiExceptions with a short code string, so HTTP errors, empty bodies and network errors reach
 * callers as one exception type.
 */
package app.update;

import app.data.ApiClient;
import app.data.ApiEnvelope;
import app.data.ApiException;
import app.data.AppConfig;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AppConfigFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiClient api;

    /**
     * Arity 2 matches invoke's (scope, continuation) pair; the client is the only captured value.
     */
    public AppConfigFetchCoroutine(ApiClient apiClient, Continuation continuation) {
        super(2, continuation);
        this.api = apiClient;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AppConfigFetchCoroutine(this.api, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AppConfigFetchCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ApiClient apiClient = this.api;
            ResultKt.throwOnFailure(result);
            // Slashes are trimmed on both sides of the join, so exactly one separates the parts: a
            // base ending in "/v1/" or in "/v1" yields ".../v1/app-config".
            String url = StringsKt.trimEnd(apiClient.baseUrl, '/') + "/" + StringsKt.trimStart("app-config", '/');
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            String body = null;
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            try {
                Response response = apiClient.httpClient.newCall(request).execute();
                int code = response.code();
                Object decoded;
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // The body can be read only once, and it is read before the status check
                        // so that the error parser also gets its text.
                        body = responseBody.string();
                    }
                    // A missing body is treated as empty text, which then fails either the status
                    // check or the blank check below.
                    if (body == null) {
                        body = "";
                    }
                    if (!response.isSuccessful()) {
                        // The exception built from the status code and body text is thrown inside
                        // the guarded block, so the handler below still closes the response.
                        throw apiClient.parseErrorResponse(code, body);
                    }
                    // A 2xx response with only whitespace is reported as "empty_response",
                    // together with the status code.
                    if (StringsKt.isBlank(body)) {
                        throw new ApiException("\u067e\u0627\u0633\u062e \u062e\u0627\u0644\u06cc \u0627\u0632 \u0633\u0631\u0648\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u062f.",
                                code, "empty_response", null, 24);
                    }
                    Json json = apiClient.json;
                    decoded = json.decodeFromString((DeserializationStrategy) ApiEnvelope.Companion.serializer(AppConfig.Companion.serializer()),
                            body);
                } catch (Throwable th) {
                    // Closes the response on any failure before the exception reaches the handlers
                    // below.
                    CloseableKt.closeFinally(response, th);
                    throw th;
                }
                response.close();
                return decoded;
            } catch (ApiException e) {
                throw e;
            } catch (UnknownHostException e) {
                throw new ApiException("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.",
                        null, "offline", null, 10);
            } catch (SocketTimeoutException e) {
                throw new ApiException("\u067e\u0627\u0633\u062e \u0633\u0631\u0648\u0631 \u0637\u0648\u0644 \u06a9\u0634\u06cc\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.",
                        null, "timeout", null, 10);
            } catch (IOException e) {
                throw new ApiException("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u06a9\u0627\u0645\u0644 \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.",
                        null, "network_error", null, 10);
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, using the erasure helper below.
            throw rethrowUnchecked(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
