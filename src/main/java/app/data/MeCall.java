/*
 * Fetches the current user with a bodyless GET to auth/me under the client's base URL and decodes
 * the reply as an ApiEnvelope of User. The request is blocking and invokeSuspend never returns the
 * suspended marker. Error statuses go through parseErrorResponse, and a blank body raises an
 * empty_response ApiException. Unknown host, timeout and other I/O failures become offline,
 * timeout and network_error ApiExceptions.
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

public final class MeCall extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ApiClient apiClient;

    public MeCall(ApiClient apiClient, Continuation continuation) {
        super(2, continuation);
        this.apiClient = apiClient;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MeCall(this.apiClient, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((MeCall) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String url;
        ApiClient apiClient = this.apiClient;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, before any network work.
        ResultKt.throwOnFailure(obj);
        try {
            // Removing trailing slashes from the base guarantees a single separator. For example,
            // a base ending in "v1//" becomes ".../v1/auth/me".
            url = StringsKt.trimEnd(this.apiClient.baseUrl, '/') + "/" + StringsKt.trimStart("auth/me", '/');
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            try {
                Response response = apiClient.httpClient.newCall(requestBuilder.build()).execute();
                Object envelope;
                try {
                    int code = response.code();
                    ResponseBody responseBody = response.body();
                    // A null body counts as empty text so that success with no body is rejected by
                    // the blank check.
                    String responseText = responseBody != null ? responseBody.string() : null;
                    if (responseText == null) {
                        responseText = "";
                    }
                    // Error statuses are handled before the blank check, so parseErrorResponse
                    // sees every non-success reply, even an empty one.
                    if (!response.isSuccessful()) {
                        throw apiClient.parseErrorResponse(code, responseText);
                    }
                    if (StringsKt.isBlank(responseText)) {
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", new Integer(code), "empty_response", null, 24);
                    }
                    Json json = apiClient.json;
                    json.getSerializersModule();
                    envelope = json.decodeFromString((DeserializationStrategy) ApiEnvelope.Companion.serializer(User.Companion.serializer()), responseText);
                } catch (Throwable th) {
                    // On any failure the response is closed, with a close failure recorded as
                    // suppressed, and then the original exception is rethrown.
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
