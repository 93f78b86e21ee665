package app.update;

import app.data.ApiClient;
import app.data.ApiEnvelope;
import app.data.ApiException;
import app.data.AppConfig;

import P3.F_2;

import V3.i_2;

import d1.n_2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

import m4.t_2;

import w4.s_2;
import w4.w_2;
import w4.y_2;

public final class AppConfigFetchCoroutine extends i_2 implements d4.e_2 {
    public final ApiClient $api;

    public AppConfigFetchCoroutine(ApiClient apiClient, T3.c_2 continuation) {
        this.$api = apiClient;
        super(2, continuation);
    }

    @Override
    public final T3.c_2 create(Object value, T3.c_2 continuation) {
        return new AppConfigFetchCoroutine(this.$api, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AppConfigFetchCoroutine) create((t_2) scope, (T3.c_2) continuation)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ApiClient apiClient = this.$api;
            a.a_2.N(result);
            String url = n_2.x(j4.e_2.P0('/'), "/", j4.e_2.Q0("app-config", '/'));
            J1.a_2 requestBuilder = new J1.a_2(7);
            requestBuilder.F(url);
            String body = null;
            requestBuilder.z("GET", null);
            s_2 request = requestBuilder.j();
            try {
                w_2 response = apiClient.httpClient.a(request).e();
                int code = response.l;
                Object decoded;
                try {
                    y_2 responseBody = response.o;
                    if (responseBody != null) {
                        body = responseBody.e();
                    }
                    if (body == null) {
                        body = "";
                    }
                    if (!response.c()) {
                        throw apiClient.parseErrorResponse(code, body);
                    }
                    if (j4.e_2.y0(body)) {
                        throw new ApiException("\u067e\u0627\u0633\u062e \u062e\u0627\u0644\u06cc \u0627\u0632 \u0633\u0631\u0648\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u062f.",
                                new Integer(code), "empty_response", null, 24);
                    }
                    Json json = apiClient.json;
                    json.getSerializersModule();
                    decoded = json.decodeFromString((DeserializationStrategy) ApiEnvelope.Companion.serializer(AppConfig.Companion.serializer()),
                            body);
                } catch (Throwable th) {
                    a.a_2.o(response, th);
                    throw th;
                }
                response.close();
                return decoded;
            } catch (ApiException e) {
                throw e;
            } catch (UnknownHostException e) {
                throw new ApiException("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.",
                        null, "offline", null, 10);
            } catch (SocketTimeoutException e) {
                throw new ApiException("\u067e\u0627\u0633\u062e \u0633\u0631\u0648\u0631 \u0637\u0648\u0644 \u06a9\u0634\u06cc\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.",
                        null, "timeout", null, 10);
            } catch (IOException e) {
                throw new ApiException("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u06a9\u0627\u0645\u0644 \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.",
                        null, "network_error", null, 10);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
