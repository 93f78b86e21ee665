/*
 * Posts an optional JSON body to any caller-chosen endpoint of the client and decodes the reply as
 * an envelope wrapping a CommentCreateResult. create copies the endpoint, body and client into a
 * new instance for each continuation, and invoke runs that copy. Every failure leaves as an
 * ApiException: the server's own error through parseErrorResponse, a blank success body as
 * "empty_response", and I/O problems as "offline", "timeout" or "network_error". The response is
 * closed on both the success and the failure path.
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
import okhttp3.RequestBody;
import okhttp3.MediaType;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;

public final class PostRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A null value sends the POST without a body.
     */
    public final String jsonBody;
    public final ApiClient client;
    /**
     * A relative path; any leading slashes are dropped when the URL is built.
     */
    public final String endpoint;

    /**
     * The arity of 2 passed to super matches the two arguments that invoke takes.
     */
    public PostRequest(String path, String body, ApiClient client, Continuation continuation) {
        super(2, continuation);
        this.endpoint = path;
        this.jsonBody = body;
        this.client = client;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // All three fields carry over, so re-creating the instance repeats the same request.
        return new PostRequest(this.endpoint, this.jsonBody, this.client, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PostRequest) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            RequestBody requestBody;
            String responseText;
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // invoke passes Unit.INSTANCE, so this only throws for a failure result handed in
            // directly.
            ResultKt.throwOnFailure($result);
            // A base of "api/" and an endpoint of "/x" both lose their edge slashes and join as
            // "api/x".
            String url = StringsKt.trimEnd(this.client.baseUrl, '/') + "/" + StringsKt.trimStart(this.endpoint, '/');
            String body = this.jsonBody;
            if (body != null) {
                // The body is sent as UTF-8 with a JSON content type; it is not checked to be
                // valid JSON.
                requestBody = RequestBody.create(body, MediaType.get("application/json; charset=utf-8"));
            } else {
                requestBody = null;
            }
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("POST", requestBody);
            Request request = builder.build();
            try {
                // Blocking I/O on the caller's thread, so the caller must already be off any
                // thread that may not block.
                Response response = this.client.httpClient.newCall(request).execute();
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
                    // A non-2xx status is turned into an exception by the client before any
                    // decoding is attempted.
                    if (!response.isSuccessful()) {
                        throw this.client.parseErrorResponse(code, responseText);
                    }
                    if (StringsKt.isBlank(responseText)) {
                        // The status is kept on the exception, so a 204 with no body reports 204.
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", new Integer(code), "empty_response", null, 24);
                    }
                    Json json = this.client.json;
                    json.getSerializersModule();
                    // Reads the body as an envelope wrapping a CommentCreateResult; the decoder's
                    // settings come from the client's Json instance.
                    envelope = json.decodeFromString(ApiEnvelope.Companion.serializer(CommentCreateResult.Companion.serializer()), responseText);
                } catch (Throwable failure) {
                    try {
                        throw failure;
                    } catch (Throwable rethrown) {
                        // closeFinally keeps the original failure primary and attaches any failure
                        // from close to it as suppressed.
                        CloseableKt.closeFinally(response, failure);
                        throw rethrown;
                    }
                }
                response.close();
                return envelope;
            } catch (ApiException exception) {
                // Listed first so that exceptions this method already built are not remapped by
                // the branches below.
                throw exception;
            } catch (UnknownHostException e) {
                throw new ApiException("اینترنت دستگاه در دسترس نیست.", null, "offline", null, 10);
            } catch (SocketTimeoutException e) {
                throw new ApiException("پاسخ سرور طول کشید. دوباره تلاش کنید.", null, "timeout", null, 10);
            } catch (IOException e) {
                throw new ApiException("ارتباط با سرور کامل نشد. دوباره تلاش کنید.", null, "network_error", null, 10);
            }
        } catch (Throwable undeclared) {
            // Forwards serialization errors and anything else not mapped above, without wrapping
            // them.
            throw rethrow(undeclared);
        }
    }

    // Lets checked exceptions such as ApiException pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
