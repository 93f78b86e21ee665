/*
 * Works out the MIME type of a subtitle URL by fetching the start of the file. It begins with a
 * guess from the URL, then asks the shared subtitle HTTP client for bytes 0 to 4095 via a Range
 * header. It passes the decoded text and the guess to sniffSubtitleMimeType. An unsuccessful
 * response, a missing body, an empty read or any exception thrown inside the try yields the
 * URL-based guess instead. Execute blocks the calling thread until the response arrives.
 */
package app.details;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SubtitleHeaderFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public final String url;

    public SubtitleHeaderFetcher(String url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        SubtitleHeaderFetcher fetcher = new SubtitleHeaderFetcher(this.url, continuation);
        fetcher.scope = scope;

        return fetcher;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SubtitleHeaderFetcher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String url = this.url;

        String guessedType = PlayerScreensKt.mimeTypeFromUrl(url);
        Object fallback = guessedType;
        Object outcome;

        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            // The range covers exactly 4096 bytes, which matches the buffer size used below.
            requestBuilder.header("Range", "bytes=0-4095");
            requestBuilder.header("Accept", "text/vtt,text/plain,application/x-subrip,application/ttml+xml,*/*");
            requestBuilder.header("User-Agent", "SampleTv-AndroidTV/4.1.1");
            Request request = requestBuilder.build();
            Response response = ((OkHttpClient) PlayerScreensKt.subtitleHttpClient.getValue()).newCall(request).execute();

            try {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        InputStream stream = body.source().inputStream();

                        byte[] buffer = new byte[4096];
                        // Only one read is made, so the sniffed text can be shorter than 4096
                        // bytes if the stream returns fewer bytes at once.
                        int bytesRead = stream.read(buffer);
                        // The bytes are decoded as UTF-8, and a multi-byte character cut off at
                        // the end of the buffer becomes a replacement character.
                        outcome = bytesRead > 0 ? PlayerScreensKt.sniffSubtitleMimeType(new String(buffer, 0, bytesRead, StandardCharsets.UTF_8), guessedType) : guessedType;
                    } else {
                        outcome = guessedType;
                    }
                } else {
                    outcome = guessedType;
                }
            } catch (Throwable th) {
                // If reading throws, the response is closed with that exception attached and the
                // exception is rethrown to the outer catch.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            // Closes the response on the normal path, which also closes the body stream that was
            // read.
            response.close();
        } catch (Throwable th) {
            // The error is wrapped rather than thrown, so failures in building, executing or
            // reading the request reach the caller as the fallback type.
            outcome = ResultKt.createFailure(th);
        }

        // A failure outcome is swapped for the URL-based guess.
        return !(outcome instanceof Result.Failure) ? outcome : fallback;
    }
}
