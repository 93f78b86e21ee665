package app.data;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

/**
 * Coroutine body for a POST that sends the optional JSON body and decodes an ApiResponse wrapping
 * ResultData. Every failure reaches the caller as an ApiException or the original throwable.
 */
public final class PostJsonCall extends V3.i_2 implements d4.e_2 {
    public final String path;
    public final String body;
    public final ApiClient api;

    public PostJsonCall(String path, String body, ApiClient api, T3.c_2 completion) {
        super(2, completion);
        this.path = path;
        this.body = body;
        this.api = api;
    }

    @Override
    public final T3.c_2 create(Object value, T3.c_2 completion) {
        String body = this.body;
        ApiClient api = this.api;
        return new PostJsonCall(this.path, body, api, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PostJsonCall) create((m4.t_2) obj, (T3.c_2) obj2)).invokeSuspend(P3.F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            ApiClient api = this.api;
            U3.a_2 coroutineSingletons = U3.a_2.COROUTINE_SUSPENDED;
            a.a_2.N($result);
            String fullUrl = d1.n_2.x(j4.e_2.P0('/'), "/", j4.e_2.Q0(this.path, new char[]{'/'}));
            String body = this.body;
            w4.u requestBody = null;
            // A null body sends the POST with a null request body. An empty string is still sent
            // as JSON.
            if (body != null) {
                Pattern pattern = w4.o_2.c;
                requestBody = o1.m_2.c(body, n3.r_2.f("application/json; charset=utf-8"));
            }
            J1.a_2 builder = new J1.a_2(7);
            builder.F(fullUrl);
            builder.z("POST", requestBody);
            w4.s_2 request = builder.j();
            try {
                w4.w_2 response = api.httpClient.a(request).e();
                int code = response.l;
                Object decoded;
                try {
                    w4.y_2 responseBody = response.o;
                    // A missing body becomes "", so the HTTP-status check and the empty check
                    // below always see a string.
                    String text = null;
                    if (responseBody != null) {
                        text = responseBody.e();
                    }
                    if (text == null) {
                        text = "";
                    }
                    // The status is checked before the blank check, so an error reply with no body
                    // still maps through httpError.
                    if (!response.c()) {
                        throw api.httpError(code, text);
                    }
                    // A successful but blank reply is reported as empty_response with the status
                    // code kept.
                    if (j4.e_2.y0(text)) {
                        throw new ApiException("پاسخ خالی از سرور دریافت شد.", Integer.valueOf(code), "empty_response", null, 24);
                    }
                    Json json = api.json;
                    json.getSerializersModule();
                    decoded = json.decodeFromString((DeserializationStrategy) ApiResponse.Companion.serializer(ResultData.Companion.serializer()),
                            text);
                } catch (Throwable t) {
                    // Close the response while keeping t as the primary failure.
                    a.a_2.o(response, t);
                    throw t;
                }
                response.close();
                return decoded;
            } catch (ApiException $result_2) {
                throw $result_2;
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
