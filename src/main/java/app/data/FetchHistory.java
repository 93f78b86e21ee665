/*
 * Sends one POST to the client's user/history endpoint and returns the decoded envelope, or throws
 * an ApiException. invoke calls create, which copies the body and client into a fresh instance
 * bound to the given continuation, then runs invokeSuspend on that instance. invokeSuspend builds
 * the URL and reads the whole response. It maps failed statuses through the client's
 * parseErrorResponse and network failures to coded ApiExceptions, and closes the response on both
 * the success and the failure path.
 */
package app.data;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;

/**
 * Coroutine body that POSTs the given string as the JSON body to user/history and decodes an
 * ApiEnvelope holding a raw JsonElement.
 */
public final class FetchHistory extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies baseUrl, httpClient, json and parseErrorResponse; this class does not close it.
     */
    public final ApiClient client;
    /**
     * A null value sends the POST with no body at all.
     */
    public final String jsonBody;

    public FetchHistory(String body, ApiClient client, Continuation continuation) {
        super(2, continuation);
        this.jsonBody = body;
        this.client = client;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is ignored; only the body and client carry over to the new instance.
        return new FetchHistory(this.jsonBody, this.client, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FetchHistory) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            RequestBody requestBody;
            String responseText;
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Throws if the incoming result is a failure; invoke passes Unit, so a run started
            // there passes this check.
            ResultKt.throwOnFailure($result);
            // Trailing slashes on the base and leading slashes on the path are trimmed, so exactly
            // one separator joins them: a base of "api//" gives "api/user/history".
            String url = StringsKt.trimEnd(this.client.baseUrl, '/') + "/" + StringsKt.trimStart("user/history", '/');
            String body = this.jsonBody;
            if (body != null) {
                requestBody = RequestBody.create(body, MediaType.get("application/json; charset=utf-8"));
            } else {
                requestBody = null;
            }
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("POST", requestBody);
            Request request = builder.build();
            try {
                // This is a blocking call and nothing here suspends, so the whole exchange runs on
                // the caller's thread.
                Response response = this.client.httpClient.newCall(request).execute();
                // The status is read before the body so that the error paths can report it.
                int code = response.code();
                Object envelope;
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        responseText = responseBody.string();
                    } else {
                        responseText = null;
                    }
                    if (responseText == null) {
                        responseText = "";
                    }
                    // Any status outside 200 to 299 throws whatever parseErrorResponse builds from
                    // that status and the body text.
                    if (!response.isSuccessful()) {
                        throw this.client.parseErrorResponse(code, responseText);
                    }
                    // A successful body holding only whitespace is reported with its status and
                    // the "empty_response" code, so it never reaches the decoder.
                    if (StringsKt.isBlank(responseText)) {
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", new Integer(code), "empty_response", null, 24);
                    }
                    Json json = this.client.json;
                    json.getSerializersModule();
                    // Malformed JSON throws a serialization error rather than an IOException, so
                    // it skips the network mappings below and leaves through rethrow.
                    envelope = json.decodeFromString(ApiEnvelope.Companion.serializer(JsonElement.Companion.serializer()), responseText);
                } catch (Throwable failure) {
                    try {
                        throw failure;
                    } catch (Throwable rethrown) {
                        // Closes the response and attaches any failure from close to the original
                        // one as suppressed, then rethrows.
                        CloseableKt.closeFinally(response, failure);
                        throw rethrown;
                    }
                }
                response.close();
                return envelope;
            } catch (ApiException exception) {
                throw exception;
            } catch (UnknownHostException e) {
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
        // The cast to T is erased and never checked, so the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }
}
