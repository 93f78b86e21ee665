/*
 * Loads the user's watch history with one blocking GET and returns the decoded envelope wrapping
 * HistoryData. The request URL is the client's base URL plus a fixed path and query, and the
 * client's shared HTTP client and Json instance do the transfer and decoding. A non-2xx status is
 * turned into an exception by the client's error parser, a blank 2xx body raises empty_response,
 * and network failures become ApiException with fixed codes. Any other failure is rethrown without
 * wrapping.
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

public final class FetchUserHistoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiClient client;

    public FetchUserHistoryCoroutine(ApiClient client, Continuation continuation) {
        super(2, continuation);
        this.client = client;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FetchUserHistoryCoroutine(this.client, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FetchUserHistoryCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            // Asks only for page 1 with up to 100 entries; trimStart changes nothing here because
            // the path has no leading slash.
            String url = StringsKt.trimEnd(this.client.baseUrl, '/') + "/" + StringsKt.trimStart("user/history?page=1&per_page=100", '/');
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("GET", null);
            Request request = builder.build();
            try {
                // The call runs synchronously on the current thread, so no suspension point exists
                // in this body.
                Response response = this.client.httpClient.newCall(request).execute();
                int code = response.code();
                Object parsed;
                try {
                    ResponseBody body = response.body();
                    // The body is read once as a string before the status check, so error bodies
                    // are available to the error parser.
                    String respBodyStr = body != null ? body.string() : null;
                    if (respBodyStr == null) respBodyStr = "";
                    if (!response.isSuccessful()) {
                        throw this.client.parseErrorResponse(code, respBodyStr);
                    }
                    if (StringsKt.isBlank(respBodyStr)) {
                        // Status is kept here because flags 24 leave bit 2 clear.
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", Integer.valueOf(code), "empty_response", null, 24);
                    }
                    Json json = this.client.json;
                    json.getSerializersModule();
                    // Decodes the whole body as an envelope whose payload is HistoryData;
                    // malformed JSON raises an exception that is closed over and rethrown.
                    DeserializationStrategy serializer = (DeserializationStrategy) ApiEnvelope.Companion.serializer(HistoryData.Companion.serializer());
                    parsed = json.decodeFromString(serializer, respBodyStr);
                } catch (Throwable th) {
                    // Close the response without hiding the original failure, then pass that failure on
                    CloseableKt.closeFinally(response, th);
                    throw th;
                }
                // Success path closes the response; the catch above closes it on any failure while
                // keeping the original exception.
                response.close();
                return parsed;
            } catch (ApiException ex) {
                // Kept ahead of the IOException branch so API errors pass through unchanged rather
                // than becoming network_error.
                throw ex;
            } catch (UnknownHostException ex) {
                // Flags 10 null the status, so offline, timeout and network_error errors carry no
                // HTTP status.
                throw new ApiException("اینترنت دستگاه در دسترس نیست.", null, "offline", null, 10);
            } catch (SocketTimeoutException ex) {
                throw new ApiException("پاسخ سرور طول کشید. دوباره تلاش کنید.", null, "timeout", null, 10);
            } catch (IOException ex) {
                throw new ApiException("ارتباط با سرور کامل نشد. دوباره تلاش کنید.", null, "network_error", null, 10);
            }
        } catch (Throwable throwable) {
            // Sends checked exceptions out of invokeSuspend without declaring or wrapping them.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
