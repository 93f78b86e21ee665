// Stand-in for the TV device: runs the app's MainActivity under Robolectric against the API server
// stand-in, on a TV-sized screen. The remote control is standard input, one line at a time: a key
// name (DPAD_DOWN, DPAD_CENTER, BACK, ...), `text <chars>` typed into the focused text field, or
// `screenshot <file.png>`. After the start and after each line it waits until the app settles and
// prints what the screen shows.
package stubs.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyEvent
import android.view.WindowManager.LayoutParams
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties as P
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.test.platform.app.InstrumentationRegistry
import app.details.MainActivity
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.InputDeviceBuilder
import org.robolectric.shadows.ShadowUiAutomation
import stubs.api.ApiServer

/** Starts the API server stand-in on args[0] (default 0: any free port), points the app at it and runs the device. */
fun main(args: Array<String>) {
    System.setOut(PrintStream(FileOutputStream(FileDescriptor.out), true, "UTF-8")) // the app's texts are Persian
    val server = ApiServer().start(args.firstOrNull()?.toInt() ?: 0)
    System.setProperty("api.base.url", server.baseUrl)
    // the device trusts the stand-in's certificate (its updates come over HTTPS)
    System.setProperty("javax.net.ssl.trustStore", File("stubs/resources/stubs/api/localhost.p12").absolutePath)
    System.setProperty("javax.net.ssl.trustStorePassword", "stand-in")
    System.setProperty("robolectric.usePreinstrumentedJars", "false") // as the tests run
    val result = JUnitCore().run(Device::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    server.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

private const val USAGE = "? a key name (DPAD_UP, DPAD_DOWN, DPAD_CENTER, BACK, ENTER, ...), text <chars> or screenshot <file.png>"
private const val BUSY = "(busy)"

/** The device, run by main through JUnit; its name keeps it out of the tests that surefire runs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Device {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    init { InstrumentationRegistry.getInstrumentation().setInTouchMode(false) } // a TV has no touch screen

    /** The remote: an external D-pad, the key source that lets the focus leave a text field. */
    private val remote = InputDeviceBuilder.newBuilder().setId(1).setName("remote").setExternal(true)
        .setSources(InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD).build()

    @Test
    fun run() {
        show("start")
        for (line in generateSequence(System.`in`.bufferedReader()::readLine).map(String::trim).filter(String::isNotEmpty)) {
            val key = KeyEvent.keyCodeFromString(line.uppercase())
            when {
                line.startsWith("text ") -> if (!type(line.substring(5))) { println("? no focused text field"); continue }
                line.startsWith("screenshot ") -> { screenshot(File(line.substring(11).trim())); continue }
                key != KeyEvent.KEYCODE_UNKNOWN -> press(key)
                else -> { println(USAGE); continue }
            }
            if (rule.activity.isFinishing) return println("== the app has closed ==")
            show(line)
        }
    }

    /** Types into the focused text field (of the top window, when a dialog has one too). */
    private fun type(chars: String) =
        runCatching { rule.onAllNodes(isFocused() and hasSetTextAction()).onLast().performTextInput(chars) }.isSuccess

    /** Key down and up from the remote, to the top window that takes keys, as Robolectric's UiAutomation injects them. */
    private fun press(code: Int) = rule.runOnUiThread {
        // as the system's input stage: with nothing focused, a key only gives the top window its default focus
        val top = WindowManagerGlobal.getInstance().windowViews.last()
        if (top.findFocus() == null && top.restoreDefaultFocus()) return@runOnUiThread
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            // Down and up share one time, so the app sees an instant press with no repeats, where
            // a real remote's up comes later and a held key repeats.
            val event = KeyEvent(now, now, action, code, 0, 0, remote.id, 0, 0, remote.sources)
            shadowOf(event).setDevice(remote)
            ShadowUiAutomation.injectInputEvent(event)
        }
    }

    /** Lets time pass until the screen stays the same for three polls with nothing busy (at most 10 s), then prints it. */
    private fun show(step: String) {
        val deadline = System.currentTimeMillis() + 10_000
        var screen = ""
        var same = 0
        while (same < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(200) // the app's network threads run in real time
            // Time moves by hand here: the main looper's clock and the Compose clock each advance
            // 200 ms per poll, where on a device they run on their own.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            rule.mainClock.advanceTimeBy(200)
            val now = screen()
            same = if (now == screen && BUSY !in now) same + 1 else 0
            screen = now
        }
        // what the app starts (an install intent) is recorded, not carried out; the settings screen for
        // installing from this app stands for a user who allows it there
        val started = generateSequence { shadowOf(rule.activity).nextStartedActivity }.joinToString("") {
            val allowed = it.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
            if (allowed) shadowOf(rule.activity.packageManager).setCanRequestPackageInstalls(true)
            "  (started: ${listOfNotNull(it.action, it.data, it.type).joinToString(" ")})${if (allowed) " (allowed)" else ""}\n"
        }
        println("== screen: $step ==\n$screen$started== end ==")
    }

    /** The merged semantics tree of each window, in order: descriptions and texts, `[...]` a text field's text, `>` the focus. */
    private fun screen(): String = buildString {
        fun walk(node: SemanticsNode) {
            val c = node.config
            val field = c.getOrNull(P.EditableText)?.text?.let { if (P.Password in c) "•".repeat(it.length) else it }
            val busy = c.getOrNull(P.ProgressBarRangeInfo) == ProgressBarRangeInfo.Indeterminate
            val words = c.getOrNull(P.ContentDescription).orEmpty() + c.getOrNull(P.Text).orEmpty().map { it.text } +
                listOfNotNull(field?.let { "[$it]" }, BUSY.takeIf { busy })
            val focused = c.getOrNull(P.Focused) == true
            if (words.isNotEmpty() || focused) append(if (focused) "> " else "  ", words.joinToString(" ").ifEmpty { "(no text)" }, "\n")
            node.children.forEach(::walk)
        }
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEachIndexed { i, root ->
            if (i > 0) append("-- window --\n")
            walk(root)
        }
    }

    /** The windows, placed and dimmed as a window manager would, drawn by Robolectric's native graphics into a PNG. */
    private fun screenshot(file: File) = runCatching { rule.runOnUiThread {
        val windows = WindowManagerGlobal.getInstance().windowViews
        val screen = Rect(0, 0, windows[0].width, windows[0].height)
        val bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (view in windows) {
            val lp = view.layoutParams as LayoutParams
            if (lp.flags and LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(lp.dimAmount, 0f, 0f, 0f))
            val at = Rect().also { Gravity.apply(lp.gravity, view.width, view.height, screen, lp.x, lp.y, it) }
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); view.draw(canvas); canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } }.fold({ println("screenshot: $file") }, { println("? no screenshot: $it") })
}
