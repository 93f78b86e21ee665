/*
 * Fetches the content detail at a caller-supplied path with one blocking GET and returns the
 * decoded envelope wrapping ContentDetail. The path is joined to the client's base URL, the
 * response text is read first, and then either the client's error parser, an empty_response error
 * or JSON decoding decides the outcome. Network failures are mapped to ApiException by kind:
 * unknown host, timeout, or any other I/O error. The response is closed on both the success and
 * the failure path.
 */
package app.data;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;

public final class FetchPathCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiClient client;
    public final String path;

    /**
     * Each create call copies path and client into a fresh instance, so every run of this body
     * keeps its own state.
     */
    public FetchPathCoroutine(String path, ApiClient client, Continuation continuation) {
        super(2, continuation);
        this.path = path;
        this.client = client;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchPathCoroutine(this.path, this.client, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchPathCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            String baseUrl = StringsKt.trimEnd(this.client.baseUrl, '/');
            char[] separators = {'/'};
            // All trailing slashes of the base and all leading slashes of the path are trimmed
            // before one slash joins them; for example base "api//" with path "/items/7" gives
            // "api/items/7".
            String url = baseUrl + "/" + StringsKt.trimStart(this.path, separators);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("GET", null);
            Request request = builder.build();
            try {
                Response response = this.client.httpClient.newCall(request).execute();
                int statusCode = response.code();
                Object envelope;
                try {
                    ResponseBody body = response.body();
                    // A null body is turned into an empty string below, so the checks never see
                    // null.
                    String rawBody = body == null ? null : body.string();
                    if (rawBody == null) {
                        rawBody = "";
                    }
                    // Any status outside 200 to 299 is handed with the raw body to the client's
                    // error parser, whose result is thrown.
                    if (!response.isSuccessful()) {
                        throw this.client.parseErrorResponse(statusCode, rawBody);
                    }
                    if (StringsKt.isBlank(rawBody)) {
                        // Flags 24 leave bit 2 clear, so this error keeps the HTTP status, unlike
                        // the network errors below.
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", new Integer(statusCode), "empty_response", null, 24);
                    }
                    Json json = this.client.json;
                    json.getSerializersModule();
                    envelope = json.decodeFromString((DeserializationStrategy) ApiEnvelope.Companion.serializer(ContentDetail.Companion.serializer()), rawBody);
                } catch (Throwable th) {
                    // Close the response without hiding the original failure, then pass that failure on
                    CloseableKt.closeFinally(response, th);
                    throw th;
                }
                // Closes the response on success; the catch block above closes it on failure.
                response.close();
                return envelope;
            } catch (ApiException e) {
                // Must stay before the IOException branch, since ApiException extends IOException
                // and would otherwise be rewrapped as network_error.
                throw e;
            } catch (UnknownHostException e) {
                throw new ApiException("اینترنت دستگاه در دسترس نیست.", null, "offline", null, 10);
            } catch (SocketTimeoutException e) {
                throw new ApiException("پاسخ سرور طول کشید. دوباره تلاش کنید.", null, "timeout", null, 10);
            } catch (IOException e) {
                throw new ApiException("ارتباط با سرور کامل نشد. دوباره تلاش کنید.", null, "network_error", null, 10);
            }
        } catch (Throwable throwable) {
            // Rethrows any throwable unchecked so invokeSuspend needs no throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so the compiler accepts throwing any
     * Throwable; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
