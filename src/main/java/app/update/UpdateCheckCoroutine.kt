package app.update

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.content.pm.PackageInfoCompat
import app.data.ApiClient
import app.data.ReleaseInfo
import app.state.lazy.ProgressCallback
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The update screen's check: reads the app config's Android TV release and, when its version code
 * is above the installed one, downloads and verifies its package, which the install button then
 * hands on. Without a newer release (or without the config) the app goes on at once.
 */
class UpdateCheckCoroutine(
    private val updateInfo: MutableState<ReleaseInfo?>,
    private val status: MutableState<String>,
    private val installer: ApkInstaller,
    private val progress: MutableIntState,
    private val apkFile: MutableState<File?>,
    private val error: MutableState<String?>,
    private val dismissed: MutableState<Boolean>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = installer.activity
        // getLongVersionCode folds the major version into the long, so the comparison uses the
        // full code.
        val installed = PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0))
        val release = try {
            // A fresh client without the session's token reads the config. Any failure other than
            // cancellation counts as no release, and the app goes on.
            ApiClient().fetchConfig().data.releases.androidTv
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that leaving the screen stops the check instead of
            // dismissing it.
            throw e
        } catch (e: Exception) {
            null
        }
        // An equal version code counts as installed. A blank address cannot be downloaded, so it
        // also dismisses.
        if (release == null || release.versionCode <= installed || release.url.isBlank()) {
            dismissed.value = true
            return
        }
        updateInfo.value = release
        status.value = "در حال دریافت نسخه ${release.version}…"
        try {
            val download = ApkDownloadCoroutine(release, installer, ProgressCallback(progress), null)
            // The download runs on the IO dispatcher. On failure apkFile stays null and the error
            // holds the message.
            apkFile.value = withContext(Dispatchers.IO, download as suspend CoroutineScope.() -> File)
            status.value = "نسخه ${release.version} آماده نصب است."
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Falls back to toString, so the error is never left null here.
            error.value = e.message ?: e.toString()
        }
    }
}
