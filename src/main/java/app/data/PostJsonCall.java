/*
 * Sends one blocking POST, with an optional JSON body, to the client's base URL and decodes the
 * reply as an ApiEnvelope of ReactionResult. create copies path, body and api into a new instance
 * tied to the given continuation. invoke builds that copy and runs invokeSuspend, which does the
 * whole exchange without suspending. Status errors go through api.parseErrorResponse, an empty
 * success body and connection faults become ApiException, and anything else is rethrown as is.
 */
package app.data;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body for a POST that sends the optional JSON body and decodes an ApiEnvelope wrapping
 * ReactionResult. Every failure reaches the caller as an ApiException or the original throwable.
 */
public final class PostJsonCall extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Relative path appended to api.baseUrl once leading slashes are trimmed.
     */
    public final String path;
    /**
     * JSON text to send, or null to build the request without a body object.
     */
    public final String body;
    /**
     * Provides baseUrl, httpClient, json and parseErrorResponse for the exchange.
     */
    public final ApiClient api;

    public PostJsonCall(String path, String body, ApiClient api, Continuation completion) {
        super(2, completion);
        this.path = path;
        this.body = body;
        this.api = api;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        String body = this.body;
        ApiClient api = this.api;
        // All three fields carry over to the new instance; the value argument is not used.
        return new PostJsonCall(this.path, body, api, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PostJsonCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            ApiClient api = this.api;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume value is rethrown here before the request is built.
            ResultKt.throwOnFailure($result);
            // Trailing slashes of the base and leading slashes of the path are removed and one
            // slash is put between them: "svc/" and "/like" give "svc/like".
            String fullUrl = StringsKt.trimEnd(this.api.baseUrl, '/') + "/" + StringsKt.trimStart(this.path, new char[]{'/'});
            String body = this.body;
            RequestBody requestBody = null;
            if (body != null) {
                // A non-null body is sent as UTF-8 JSON, so an empty string still yields a
                // zero-length body rather than null.
                requestBody = RequestBody.create(body, MediaType.get("application/json; charset=utf-8"));
            }
            Request.Builder builder = new Request.Builder();
            builder.url(fullUrl);
            builder.method("POST", requestBody);
            Request request = builder.build();
            try {
                // execute blocks until the reply or an IOException, so this body returns the
                // decoded value directly instead of suspending.
                Response response = api.httpClient.newCall(request).execute();
                int code = response.code();
                Object decoded;
                try {
                    ResponseBody responseBody = response.body();
                    String text = null;
                    if (responseBody != null) {
                        // The full body is read into a string; absence of a body becomes "" on the
                        // next check.
                        text = responseBody.string();
                    }
                    if (text == null) {
                        text = "";
                    }
                    // The status is checked before the blank check, so an error reply with no body
                    // still maps through parseErrorResponse.
                    if (!response.isSuccessful()) {
                        throw api.parseErrorResponse(code, text);
                    }
                    if (StringsKt.isBlank(text)) {
                        // Only a success status with an empty or whitespace-only body reaches
                        // this, and the exception keeps that status code.
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", Integer.valueOf(code), "empty_response", null, 24);
                    }
                    Json json = api.json;
                    json.getSerializersModule();
                    decoded = json.decodeFromString((DeserializationStrategy) ApiEnvelope.Companion.serializer(ReactionResult.Companion.serializer()),
                            text);
                } catch (Throwable t) {
                    // Close the response while keeping t as the primary failure.
                    CloseableKt.closeFinally(response, t);
                    throw t;
                }
                // The response is closed after decoding on success; failures were already closed
                // with closeFinally.
                response.close();
                return decoded;
            } catch (ApiException e) {
                throw e;
            } catch (UnknownHostException e) {
                throw new ApiException("اینترنت دستگاه در دسترس نیست.", null, "offline", null, 10);
            } catch (SocketTimeoutException e2) {
                throw new ApiException("پاسخ سرور طول کشید. دوباره تلاش کنید.", null, "timeout", null, 10);
            } catch (IOException e3) {
                throw new ApiException("ارتباط با سرور کامل نشد. دوباره تلاش کنید.", null, "network_error", null, 10);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
