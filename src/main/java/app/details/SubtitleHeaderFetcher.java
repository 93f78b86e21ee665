package app.details;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Guesses a subtitle MIME type from the URL, then refines it from the first bytes of the body.
 */
public final class SubtitleHeaderFetcher extends SuspendLambda implements Function2 {
    public Object scope;

    public final String url;

    public SubtitleHeaderFetcher(String url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object any, Continuation continuation) {
        SubtitleHeaderFetcher invoker = new SubtitleHeaderFetcher(this.url, continuation);
        invoker.scope = any;

        return invoker;
    }

    @Override
    public final Object invoke(Object column, Object r2) {
        return ((SubtitleHeaderFetcher) create((CoroutineScope) column, (Continuation) r2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object home) {
        a.a_2.N(home);
        String url = this.url;

        // This URL-based guess is used whenever the body cannot be read or sniffed.
        String view = PlayerScreensKt.mimeTypeFromUrl(url);
        Object fallback = view;
        Object outcome;

        try {
            J1.a_2 requestBuilder = new J1.a_2(7);
            requestBuilder.F(url);
            // The range is inclusive, so at most 4096 bytes are asked for, matching the buffer
            // below.
            requestBuilder.x("Range", "bytes=0-4095");
            requestBuilder.x("Accept", "text/vtt,text/plain,application/x-subrip,application/ttml+xml,*/*");
            requestBuilder.x("User-Agent", "SampleTv-AndroidTV/4.1.1");
            w4.s_2 request = requestBuilder.j();
            w4.w_2 response = ((w4.q_2) PlayerScreensKt.defaultState.getValue()).a(request).e();

            try {
                if (response.c()) {
                    w4.y_2 s = response.o;
                    if (s != null) {
                        InputStream column2 = s.C().J();

                        byte[] bs = new byte[4096];
                        // One read may return fewer bytes than the server sent. Only those are
                        // sniffed, and 0 or -1 keeps the URL guess.
                        int view2 = column2.read(bs);
                        outcome = view2 > 0 ? PlayerScreensKt.sniffSubtitleMime(new String(bs, 0, view2, j4.a_2.a), view) : view;
                    } else {
                        outcome = view;
                    }
                } else {
                    outcome = view;
                }
            } catch (Throwable th) {
                a.a_2.o(response, th);
                throw th;
            }
            response.close();
        } catch (Throwable th) {
            // Any throwable here, including a network error, becomes the outcome rather than
            // escaping.
            outcome = a.a_2.t(th);
        }

        // A P3.m_2 outcome is swapped for the URL-based guess.
        return !(outcome instanceof P3.m_2) ? outcome : fallback;
    }
}
