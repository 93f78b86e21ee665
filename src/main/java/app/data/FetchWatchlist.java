/*
 * Fetches the user's watchlist with one blocking GET and decodes it into an envelope that wraps a
 * WatchlistResponse. invoke creates a fresh copy bound to the continuation and runs invokeSuspend
 * on it. invokeSuspend builds the URL, executes the call and reads the body once. A failure status
 * goes to the client's parseErrorResponse, a blank body gives "empty_response", and DNS, timeout
 * and other I/O failures become "offline", "timeout" and "network_error".
 */
package app.data;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlinx.serialization.json.Json;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;

public final class FetchWatchlist extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared client providing the base URL, HTTP client, Json instance and error parsing.
     */
    public final ApiClient client;

    public FetchWatchlist(ApiClient client, Continuation continuation) {
        super(2, continuation);
        this.client = client;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the client carries over; the value argument is unused.
        return new FetchWatchlist(this.client, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FetchWatchlist) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            String responseText;
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            // Paging is fixed, so at most the first 100 entries of page 1 are requested and later
            // pages are never fetched.
            String url = StringsKt.trimEnd(this.client.baseUrl, '/') + "/" + StringsKt.trimStart("user/watchlist?page=1&per_page=100", '/');
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            // OkHttp rejects a request body on GET, so null is required here.
            builder.method("GET", null);
            Request request = builder.build();
            try {
                // Runs synchronously on the calling thread; the method never returns
                // COROUTINE_SUSPENDED.
                Response response = this.client.httpClient.newCall(request).execute();
                int code = response.code();
                Object envelope;
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // Reads and decodes the entire body into memory; the body can be consumed
                        // only once.
                        responseText = responseBody.string();
                    } else {
                        responseText = null;
                    }
                    // Treats a missing body as empty, so the blank check below catches it.
                    if (responseText == null) {
                        responseText = "";
                    }
                    if (!response.isSuccessful()) {
                        throw this.client.parseErrorResponse(code, responseText);
                    }
                    if (StringsKt.isBlank(responseText)) {
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", new Integer(code), "empty_response", null, 24);
                    }
                    Json json = this.client.json;
                    json.getSerializersModule();
                    // The envelope's payload type is fixed to WatchlistResponse; a body of a
                    // different shape fails here with a serialization error.
                    envelope = json.decodeFromString(ApiEnvelope.Companion.serializer(WatchlistResponse.Companion.serializer()), responseText);
                } catch (Throwable failure) {
                    try {
                        throw failure;
                    } catch (Throwable rethrown) {
                        // Closes the response before the error leaves, with any close failure kept
                        // as suppressed.
                        CloseableKt.closeFinally(response, failure);
                        throw rethrown;
                    }
                }
                // Success path: the body is already read, so closing here releases the connection.
                response.close();
                return envelope;
            } catch (ApiException exception) {
                throw exception;
            } catch (UnknownHostException e) {
                // A failed DNS lookup carries no status code, so null is passed for it.
                throw new ApiException("اینترنت دستگاه در دسترس نیست.", null, "offline", null, 10);
            } catch (SocketTimeoutException e) {
                throw new ApiException("پاسخ سرور طول کشید. دوباره تلاش کنید.", null, "timeout", null, 10);
            } catch (IOException e) {
                throw new ApiException("ارتباط با سرور کامل نشد. دوباره تلاش کنید.", null, "network_error", null, 10);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Lets checked exceptions such as ApiException pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
