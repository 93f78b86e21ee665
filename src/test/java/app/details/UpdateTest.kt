package app.details

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

/** The update at the start: the check, the download over HTTPS, the checksum and the install intent, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest : AppTest() {
    private val later = "بعداً"
    private val install = "نصب نسخه جدید"
    private val ready = "نسخه 1.1.0 آماده نصب است."
    private val home = "به نسخه تازه خوش آمدید" // the announcement on home

    /** The stand-in's own catalog (release 1.1.0, version code 2, its package's SHA-256), its release changed by [release]. */
    private fun offer(vararg release: Pair<String, JsonPrimitive>) {
        // Keys in release replace those of the catalog's android_tv release; every other field
        // stays as the catalog has it.
        val seed = Json.parseToJsonElement(ApiServer.catalog()).jsonObject
        val releases = seed.getValue("releases").jsonObject
        val tv = JsonObject(releases.getValue("android_tv").jsonObject + release)
        restartServer(JsonObject(seed + ("releases" to JsonObject(releases + ("android_tv" to tv)))).toString())
    }

    private fun started(): Intent? {
        var intent: Intent? = null
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        return intent
    }

    @Test
    fun aNewReleaseShowsTheUpdateAndLaterGoesOnToTheApp() {
        // toString() of a JSON string keeps its quotes, hence the trim.
        val sha256 = Json.parseToJsonElement(ApiServer.catalog()).jsonObject.getValue("releases").jsonObject
            .getValue("android_tv").jsonObject.getValue("sha256").toString().trim('"')
        offer("sha256" to JsonPrimitive(sha256.uppercase())) // the checksum's case does not matter
        start()
        shows(ready)
        shows("100٪")
        shows(install)
        shows(later).performClick()
        shows(home)
        absent(install)
    }

    @Test
    fun installAsksForUnknownSourcesThenHandsTheVerifiedPackageToTheInstaller() {
        offer()
        start()
        shows(install).performClick()
        // Without install permission, the first click opens this package's unknown-sources
        // settings instead of installing.
        val settings = started()!!
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:app.tv", settings.dataString)

        val context = RuntimeEnvironment.getApplication()
        // Once permission is granted, the same button hands the package to the installer.
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        compose.onNodeWithText(install).performClick()
        val intent = started()!!
        // single() also fails if more than one package was downloaded.
        val file = context.cacheDir.listFiles()!!.single { it.name.endsWith("-1.1.0.apk") } // the downloaded package
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals(FileProvider.getUriForFile(context, "app.tv.updates", file), intent.data)
        // Without the read grant, the installer could not open the FileProvider URI.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val served = ApiServer::class.java.getResource("/stubs/api/app/tv-1.1.0.apk")!!.readBytes()
        assertArrayEquals(served, file.readBytes())
    }

    @Test
    fun aWrongChecksumAMissingPackageOrALinkThatIsNotHttpsIsRefused() {
        // A checksum of the right length that does not match the package.
        offer("sha256" to JsonPrimitive("0".repeat(64)))
        start()
        shows("هش فایل بروزرسانی معتبر نیست")
        absent(install)
        // Each case needs a fresh start, with the server restarted by offer.
        scenario.close()

        // A relative address names a package that is not served, so the download ends with 404.
        offer("url" to JsonPrimitive("media/app/tv-9.9.9.apk"))
        start()
        shows("دانلود بروزرسانی ناموفق بود (404)")
        scenario.close()

        // A whole address is passed on as it is; plain HTTP is refused before any download.
        offer("url" to JsonPrimitive(server.baseUrl + "media/app/tv-1.1.0.apk"))
        start()
        shows("لینک بروزرسانی امن نیست")
        absent(install)
        shows("ادامه").performClick()
        shows(home)
    }

    @Test
    fun aForcedReleaseCannotBePutOffAndItsErrorClosesTheApp() {
        // A forced release offers no later button, only exit, even when its download fails.
        offer("force" to JsonPrimitive(true), "sha256" to JsonPrimitive("0".repeat(64)))
        start()
        shows("هش فایل بروزرسانی معتبر نیست")
        absent(later)
        shows("خروج").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun aReleaseThatIsNotNewShowsNothing() {
        // No offer here: the update check shows neither its progress text nor a later button.
        start()
        shows(home)
        absent("در حال بررسی بروزرسانی…")
        absent(later)
    }
}
