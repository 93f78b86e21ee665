package app.update;

import app.state.lazy.ProgressCallback;

import app.data.ReleaseInfo;

import P3.F_2;

import V3.i_2;

import j4.l_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import m4.t_2;

import w4.s_2;
import w4.w_2;
import w4.y_2;

public final class ApkDownloadCoroutine extends i_2 implements d4.e_2 {
    public final ReleaseInfo $updateInfo;
    public final ApkInstaller $updateContext;
    public final ProgressCallback $onProgress;

    public ApkDownloadCoroutine(ReleaseInfo releaseInfo, ApkInstaller apkInstaller, ProgressCallback progressCallback, T3.c_2 continuation) {
        this.$updateInfo = releaseInfo;
        this.$updateContext = apkInstaller;
        this.$onProgress = progressCallback;
        super(2, continuation);
    }

    @Override
    public final T3.c_2 create(Object value, T3.c_2 continuation) {
        return new ApkDownloadCoroutine(this.$updateInfo, this.$updateContext, this.$onProgress, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApkDownloadCoroutine) create((t_2) scope, (T3.c_2) continuation)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            a.a_2.N(result);
            ReleaseInfo releaseInfo = this.$updateInfo;
            String str = releaseInfo.downloadUrl;
            if (!l_2.n0(str, "https://", false)) {
                throw new IllegalArgumentException("\u0644\u06cc\u0646\u06a9 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0627\u0645\u0646 \u0646\u06cc\u0633\u062a");
            }
            J1.a_2 requestBuilder = new J1.a_2(7);
            requestBuilder.F(str);
            s_2 request = requestBuilder.j();
            ApkInstaller apkInstaller = this.$updateContext;
            w_2 response = apkInstaller.resolver.a(request).e();
            ProgressCallback progressCallback = this.$onProgress;
            File file;
            try {
                if (!response.c()) {
                    throw new IllegalArgumentException(("\u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f (" + response.l + ")").toString());
                }
                y_2 body = response.o;
                if (body == null) {
                    throw new IllegalArgumentException("\u0641\u0627\u06cc\u0644 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062e\u0627\u0644\u06cc \u0627\u0633\u062a");
                }
                File cacheDir = apkInstaller.activity.getCacheDir();
                String version = releaseInfo.version;
                String sha256 = releaseInfo.sha256;
                file = new File(cacheDir, "nimbusplay-update-" + version + ".apk");
                long totalBytes = body.b();
                if (totalBytes < 1L) {
                    totalBytes = 1L;
                }
                InputStream inputStream = body.C().J();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[131072];
                        int read = inputStream.read(buffer);
                        long written = 0L;
                        while (read != -1) {
                            fileOutputStream.write(buffer, 0, read);
                            written += read;
                            // Report progress as a percentage clamped to 0..100
                            int percent = a.a_2.r((int) (100 * written / totalBytes), 0, 100);
                            progressCallback.invoke(new Integer(percent));
                            read = inputStream.read(buffer);
                        }
                    } catch (Throwable th) {
                        a.a_2.o(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                } catch (Throwable th) {
                    a.a_2.o(inputStream, th);
                    throw th;
                }
                inputStream.close();
                if (!j4.e_2.y0(sha256) && !l_2.h0(ApkInstaller.sha256Digest(apkInstaller, file), sha256)) {
                    throw new IllegalArgumentException("\u0647\u0634 \u0641\u0627\u06cc\u0644 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a");
                }
            } catch (Throwable th) {
                a.a_2.o(response, th);
                throw th;
            }
            response.close();
            return file;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
