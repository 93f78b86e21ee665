/*
 * Runs one GET for the continue-watching list, with the limit fixed at 24 in the path, through the
 * shared ApiClient. It returns the body decoded as an ApiEnvelope of ContinueWatchingData. Each
 * launch gets a fresh instance from create, and invokeSuspend runs the whole exchange without ever
 * suspending: URL building, the HTTP call, reading the body, status and emptiness checks, JSON
 * decoding, then closing the response. Network failures at each of those stages become an
 * ApiException tagged offline, timeout or network_error. An ApiException raised along the way
 * passes through unchanged.
 */
package app.data;

import java.io.Closeable;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;

public final class ContinueWatchingCall extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies baseUrl, httpClient, json and parseErrorResponse; it is the only state this lambda
     * carries.
     */
    public final ApiClient client;

    public ContinueWatchingCall(ApiClient client, Continuation completion) {
        // Arity 2 matches Function2's two parameters: the coroutine scope and the completion
        // continuation.
        super(2, completion);
        this.client = client;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored; only the client is copied, so every launch starts from a
        // new instance bound to its own completion.
        return new ContinueWatchingCall(this.client, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unit is the starting result, so the failure check in invokeSuspend has nothing to raise
        // and the body runs from the top.
        return ((ContinueWatchingCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Throws only if the coroutine was resumed with a failed Result; with Unit from invoke
            // it does nothing.
            ResultKt.throwOnFailure(result);

            String path = "user/continue-watching?limit=24";
            // Trimming both sides leaves exactly one slash at the join: a base ending "api/" gives
            // "api/user/continue-watching?limit=24" rather than a double slash.
            String url = StringsKt.trimEnd(this.client.baseUrl, '/') + "/" + StringsKt.trimStart(path, '/');

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();

            Response response;
            int statusCode;
            try {
                // execute is synchronous and blocks the calling thread until the response headers
                // arrive.
                response = this.client.httpClient.newCall(request).execute();
                statusCode = response.code();
            } catch (ApiException e) {
                // Checked first so an ApiException from the call keeps its own message and code
                // instead of being rewrapped by a broader branch below.
                throw e;
            } catch (UnknownHostException e2) {
                // This and the timeout branch must come before the IOException branch, because
                // both exception types are IOException subclasses and would otherwise be reported
                // as network_error.
                throw new ApiException("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.", null, "offline", null, 10);
            } catch (SocketTimeoutException e3) {
                throw new ApiException("\u067e\u0627\u0633\u062e \u0633\u0631\u0648\u0631 \u0637\u0648\u0644 \u06a9\u0634\u06cc\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", null, "timeout", null, 10);
            } catch (IOException e4) {
                throw new ApiException("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u06a9\u0627\u0645\u0644 \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", null, "network_error", null, 10);
            }

            Object decoded;
            try {
                ResponseBody responseBody = response.body();
                // string() reads the whole body into memory; a missing body becomes "" so the
                // checks below always get a non-null string.
                String rawText = responseBody != null ? responseBody.string() : null;
                if (rawText == null) {
                    rawText = "";
                }
                // The body is read before the status check so parseErrorResponse receives the
                // server's error text along with the code, for example a 404 carrying a JSON error
                // payload.
                if (!response.isSuccessful()) {
                    throw this.client.parseErrorResponse(statusCode, rawText);
                }
                // A 2xx whose body is empty or only whitespace fails here with its status code
                // attached, instead of failing later as a JSON parse error.
                if (StringsKt.isBlank(rawText)) {
                    throw new ApiException("\u067e\u0627\u0633\u062e \u062e\u0627\u0644\u06cc \u0627\u0632 \u0633\u0631\u0648\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u062f.", new Integer(statusCode), "empty_response", null, 24);
                }
                Json json = this.client.json;
                json.getSerializersModule();
                // JSON decoding errors are not IOExceptions, so they skip the mapping below and
                // leave through the outermost handler unchanged.
                decoded = json.decodeFromString((DeserializationStrategy) ApiEnvelope.Companion.serializer(ContinueWatchingData.Companion.serializer()), rawText);
            } catch (Throwable failure) {
                // Close the response keeping the original failure, then map it like a call failure.
                try {
                    // closeFinally closes the response and attaches any error from closing to
                    // failure as suppressed, so the first cause is the one rethrown.
                    CloseableKt.closeFinally(response, failure);
                    // Rethrowing sends the failure through the branches below; a body read that
                    // times out, for instance, ends up tagged timeout.
                    throw failure;
                } catch (ApiException e5) {
                    throw e5;
                } catch (UnknownHostException e6) {
                    throw new ApiException("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.", null, "offline", null, 10);
                } catch (SocketTimeoutException e7) {
                    throw new ApiException("\u067e\u0627\u0633\u062e \u0633\u0631\u0648\u0631 \u0637\u0648\u0644 \u06a9\u0634\u06cc\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", null, "timeout", null, 10);
                } catch (IOException e8) {
                    throw new ApiException("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u06a9\u0627\u0645\u0644 \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", null, "network_error", null, 10);
                }
            }

            // Reached only after a successful decode; the response is closed before the value is
            // returned so its connection is released.
            try {
                ((Closeable) response).close();
                return decoded;
            } catch (ApiException e9) {
                throw e9;
            } catch (UnknownHostException e10) {
                throw new ApiException("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.", null, "offline", null, 10);
            } catch (SocketTimeoutException e11) {
                throw new ApiException("\u067e\u0627\u0633\u062e \u0633\u0631\u0648\u0631 \u0637\u0648\u0644 \u06a9\u0634\u06cc\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", null, "timeout", null, 10);
            } catch (IOException e12) {
                // A failure while closing is mapped the same way, so callers see one error shape
                // at every stage.
                throw new ApiException("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u06a9\u0627\u0645\u0644 \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", null, "network_error", null, 10);
            }
        } catch (Throwable undeclared) {
            // Anything not mapped above, such as a decoding error or a failed Result, is rethrown
            // as it is. rethrow is needed because the caught type is Throwable and invokeSuspend
            // declares no checked exceptions.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased at run time,
        // so the original throwable is thrown unaltered. The RuntimeException return type only
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
