package app.data;

import body.RequestBodies;
import continuation.Continuation;
import core.Unit;
import coroutines.SuspendLambda;
import functions.Function2;
import http.MediaType;
import http.RequestBody;
import http.Response;
import http.ResponseBody;
import intrinsics.CoroutineSingletons;
import media.MediaTypes;
import network.RequestBuilder;
import runtime.RuntimeHelpers;
import text.StringUtils;
import util.ListHashUtil;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

/**
 * Coroutine body for POST auth/login: sends requestJson as the body and decodes an ApiEnvelope of
 * AuthData; every network failure is turned into an ApiException.
 */
public final class LoginCall extends SuspendLambda implements Function2 {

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
        RuntimeHelpers.throwOnFailure(obj);
        String requestJson = this.requestJson;
        try {
            // The base is stripped of trailing slashes and the path of leading ones, so exactly
            // one slash joins them.
            url = ListHashUtil.concat(StringUtils.trimEnd('/'), "/", StringUtils.trimStart("auth/login", '/'));
            // A null requestJson still sends POST, just with no body.
            if (requestJson != null) {
                Pattern pattern = MediaType.pattern;
                requestBody = RequestBodies.create(requestJson, MediaTypes.parse("application/json; charset=utf-8"));
            } else {
                requestBody = null;
            }
            RequestBuilder requestBuilder = new RequestBuilder(7);
            requestBuilder.url(url);
            requestBuilder.method("POST", requestBody);
            try {
                // execute() blocks the current thread until the server answers or the call fails.
                Response response = apiClient.httpClient.newCall(requestBuilder.build()).execute();
                Object envelope;
                try {
                    int code = response.code;
                    ResponseBody responseBody = response.body;
                    // A missing body is treated the same as an empty one, so the emptiness check
                    // below covers both.
                    String responseText = responseBody != null ? responseBody.string() : null;
                    if (responseText == null) {
                        responseText = "";
                    }
                    // A non-2xx status is checked before emptiness, so an error response with no
                    // body still goes to parseErrorResponse.
                    if (!response.isSuccessful()) {
                        throw apiClient.parseErrorResponse(code, responseText);
                    }
                    // A successful status with an empty body is rejected with code
                    // "empty_response" instead of failing inside the JSON decoder.
                    if (StringUtils.isEmpty(responseText)) {
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", new Integer(code), "empty_response", null, 24);
                    }
                    Json json = apiClient.json;
                    json.getSerializersModule();
                    envelope = json.decodeFromString((DeserializationStrategy) ApiEnvelope.Companion.serializer(AuthData.Companion.serializer()), responseText);
                } catch (Throwable th) {
                    RuntimeHelpers.closeFinally(response, th);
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
            // Rethrows without wrapping, so callers see the original exception type.
            throw rethrow(th);
        }
    }

    // استثنا را بدون بسته‌بندی دوباره پرتاب می‌کند
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
