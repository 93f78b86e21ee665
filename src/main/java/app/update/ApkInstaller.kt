package app.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import okhttp3.OkHttpClient

class ApkInstaller(val activity: Activity) {
    @JvmField
    val httpClient = OkHttpClient()

    fun installApk(file: File) {
        // canRequestPackageInstalls exists only from API 26, so below that the check is skipped
        // and the intent is sent straight away.
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            activity.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + activity.getPackageName())
                )
            )
            return
        }
        // The authority must match the FileProvider declared with this suffix, or no roots are
        // found.
        // The root is the one its paths file (res/xml/update_paths.xml) gives: the cache directory.
        val authority = activity.getPackageName() + ".updates"
        // The map key becomes the first URI path segment. The root is canonicalized so that it
        // compares like for like with the canonical file path below, even when the cache directory
        // is reached through a symlink.
        val roots = hashMapOf<String?, File>("updates" to activity.getCacheDir().getCanonicalFile())
        val canonicalPath: String
        try {
            canonicalPath = file.getCanonicalPath()
        } catch (e: IOException) {
            throw IllegalArgumentException(
                "Failed to resolve canonical path for $file"
            )
        }
        // Pick the most specific configured root containing the file
        var bestEntry: MutableMap.MutableEntry<String?, File>? = null
        for (entry in roots.entries) {
            val rootPath = entry.value.getPath()
            // Adding "/" to the root stops a sibling such as /data/cache2/a.apk from matching the
            // root /data/cache. A file equal to the root itself never matches.
            if (canonicalPath.removeSuffix("/").startsWith(rootPath.removeSuffix("/") + "/")
                && (bestEntry == null || rootPath.length > bestEntry.value.getPath().length)
            ) {
                bestEntry = entry
            }
        }
        // With no matching root, for example a file outside the cache directory, the method throws
        // and no intent is sent.
        if (bestEntry == null) {
            throw IllegalArgumentException("Failed to find configured root that contains $canonicalPath")
        } else {
            val entryValue = bestEntry
            val rootPath = entryValue.value.getPath()
            // This drops the root and its separator, so root /data/cache and file
            // /data/cache/dl/a.apk give dl/a.apk.
            val relPath = if (rootPath.endsWith("/")) canonicalPath.substring(rootPath.length) else canonicalPath.substring(
                rootPath.length + 1
            )
            // The root name is fully encoded, but slashes in relPath are kept so that
            // subdirectories stay separate path segments, and other characters such as spaces are
            // percent-encoded.
            val encodedPath =
                Uri.encode(entryValue.key) + "/" + Uri.encode(relPath, "/")
            val uri = Uri.Builder()
                .scheme("content")
                .authority(authority)
                .encodedPath(encodedPath)
                .build()
            // FLAG_ACTIVITY_NEW_TASK | FLAG_GRANT_READ_URI_PERMISSION
            activity.startActivity(
                Intent("android.intent.action.VIEW")
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun sha256Digest(installer: ApkInstaller, file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            // use closes the stream even if read or update throws.
            FileInputStream(file).use { fis ->
                val buffer = ByteArray(131072)
                while (true) {
                    val read = fis.read(buffer)
                    // A read that returns -1 marks the end of the stream and ends the loop.
                    if (read <= 0) {
                        break
                    }
                    digest.update(buffer, 0, read)
                }
            }
            // SHA-256 always produces 32 bytes, so the returned string is 64 characters long.
            val hashBytes = digest.digest()
            // Lower-case hex, two digits per byte
            return hashBytes.joinToString("") { String.format("%02x", it.toInt() and 0xff) }
        }
    }
}
