/*
 * Runs RectRowDecoder.decodeRows on one byte for a 4 by 2 region, on a daemon thread joined for up
 * to 10 s, so a decoder that never returns fails the test. Only the first pixel may take palette
 * colour 0, and the other seven keep their zeros.
 */
package app.grid

import android.graphics.Rect
import androidx.media3.common.util.ParsableBitArray
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The run-length rows of a bitmap image. */
@RunWith(RobolectricTestRunner::class)
class RectRowDecoderTest {
    @Test
    fun dataThatEndsBeforeTheRowDoesLeavesTheRestOfTheImageAsItWas() {
        val decoder = RectRowDecoder()
        decoder.palette[0] = 0x11223344
        val pixels = IntArray(8)
        // One pixel of colour 0, then half a token.
        val decoding = thread(isDaemon = true) {
            decoder.decodeRows(ParsableBitArray(byteArrayOf(0x41)), true, Rect(0, 0, 4, 2), pixels)
        }
        decoding.join(10_000)
        assertFalse(decoding.isAlive)
        assertArrayEquals(intArrayOf(0x11223344, 0, 0, 0, 0, 0, 0, 0), pixels)
    }
}
