/*
 * Downloads an update package over HTTPS into the activity's cache directory and returns the
 * written File. Each launch goes through create, which builds a fresh instance, and then invoke
 * calls invokeSuspend. That method does all the work with a blocking OkHttp call and plain stream
 * I/O, and calls the progress callback after each chunk. The release supplies the URL, the version
 * used in the file name and an optional SHA-256 checked once the file is complete. Any failure is
 * rethrown unchanged.
 */
package app.update;

import app.state.lazy.ProgressCallback;

import app.data.ReleaseInfo;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.ranges.RangesKt;

/**
 * Keeps the release, installer and progress callback so that create can copy them into each new
 * instance.
 */
public final class ApkDownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReleaseInfo release;
    public final ApkInstaller installer;
    public final ProgressCallback onProgress;

    public ApkDownloadCoroutine(ReleaseInfo releaseInfo, ApkInstaller apkInstaller, ProgressCallback progressCallback, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.release = releaseInfo;
        this.installer = apkInstaller;
        this.onProgress = progressCallback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is ignored; only the three captured fields and the new continuation
        // carry over.
        return new ApkDownloadCoroutine(this.release, this.installer, this.onProgress, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApkDownloadCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Propagates a failure result passed in on resumption before any work starts.
            ResultKt.throwOnFailure(result);
            ReleaseInfo releaseInfo = this.release;
            String downloadUrl = releaseInfo.url;
            if (!StringsKt.startsWith(downloadUrl, "https://", false)) {
                throw new IllegalArgumentException("\u0644\u06cc\u0646\u06a9 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0627\u0645\u0646 \u0646\u06cc\u0633\u062a");
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(downloadUrl);
            Request request = requestBuilder.build();
            ApkInstaller apkInstaller = this.installer;
            // execute() blocks the calling thread until the response arrives; the installer's
            // client is used for the request.
            Response response = apkInstaller.httpClient.newCall(request).execute();
            ProgressCallback progressCallback = this.onProgress;
            File file;
            try {
                // A non-2xx status stops the download, and the status code is appended to the
                // message.
                if (!response.isSuccessful()) {
                    throw new IllegalArgumentException(("\u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f (" + response.code() + ")").toString());
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IllegalArgumentException("\u0641\u0627\u06cc\u0644 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062e\u0627\u0644\u06cc \u0627\u0633\u062a");
                }
                File cacheDir = apkInstaller.getActivity().getCacheDir();
                String version = releaseInfo.version;
                String sha256 = releaseInfo.sha256;
                // The name depends only on the version, so downloading the same version again
                // overwrites the earlier file.
                file = new File(cacheDir, "nimbusplay-update-" + version + ".apk");
                // contentLength() is -1 when the length is unknown; raising it to 1 avoids a
                // division by zero, and the percentage is then clamped to 100 from the first chunk
                // on.
                long totalBytes = body.contentLength();
                if (totalBytes < 1L) {
                    totalBytes = 1L;
                }
                InputStream inputStream = body.source().inputStream();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        // Each read returns at most 128 KiB, so progress is reported at least once
                        // per 128 KiB written.
                        byte[] buffer = new byte[131072];
                        int read = inputStream.read(buffer);
                        long written = 0L;
                        while (read != -1) {
                            fileOutputStream.write(buffer, 0, read);
                            written += read;
                            // Report progress as a percentage clamped to 0..100
                            int percent = RangesKt.coerceIn((int) (100 * written / totalBytes), 0, 100);
                            // Example: with 1,000,000 total bytes and 262,144 written, 100 *
                            // 262,144 / 1,000,000 gives 26. The product is a long, so large files
                            // don't overflow before the division.
                            progressCallback.invoke(percent);
                            read = inputStream.read(buffer);
                        }
                    } catch (Throwable th) {
                        // Closes the file while keeping the original error attached, as Kotlin's
                        // use does, then rethrows it.
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(inputStream, th);
                    throw th;
                }
                inputStream.close();
                // Both streams are closed before this point, so the digest covers the whole file.
                // A blank expected hash skips the check, and the hex comparison ignores case.
                if (!StringsKt.isBlank(sha256) && !StringsKt.equals(ApkInstaller.sha256Digest(apkInstaller, file), sha256, true)) {
                    throw new IllegalArgumentException("\u0647\u0634 \u0641\u0627\u06cc\u0644 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a");
                }
            } catch (Throwable th) {
                // Closes the response on any failure in the block, keeping the original error.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            // Reached only after the response is closed and the optional hash has matched.
            return file;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Erasure makes the cast a no-op, so any Throwable, checked or not, leaves without being
     * wrapped or declared. The return type exists only so callers can write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
