package app.grid;

import androidx.media3.common.util.ParsableBitArray;

import android.graphics.Rect;

import java.util.Arrays;

/** Holds the colour state of a bitmap image and decodes its run-length encoded rows. */
public final class RectRowDecoder {

    public int[] pixels;

    public boolean isLastRow;

    public boolean isDirty;

    /**
     * Four entries are enough because a decoded colour is always token & 3, which is 0..3.
     */
    public final int[] palette = new int[4];

    public Rect clipRect;

    public int topOffset;

    public int leftOffset;

    public int lastRowIndex = -1;

    public int lastColumnIndex = -1;

    public long lastPtsUs = -9223372036854775807L;

    public long lastSampleUs = -9223372036854775807L;

    /**
     * Fills the given pixel array with every second row of the crop rect, starting at row 0 or row 1.
     */
    public final void decodeRows(ParsableBitArray data, boolean oddField, Rect cropRect, int[] pixels) {
        int cropWidth = cropRect.width();
        int cropHeight = cropRect.height();
        // True starts at row 0 and false at row 1. Each pass of the loop fills one row, then skips
        // the next.
        int row = oddField ? 0 : 1;
        int rowOffset = row * cropWidth;
        while (true) {
            int x = 0;
            do {
                int segCode = 1;
                int token = 0;
                int color;
                int run;
                // Reads 4-bit groups until the token is long enough for its run length.
                while (true) {
                    // segCode takes the values 1, 4, 16, 64, then 256, which ends the loop. So a
                    // token is at most four nibbles. A first nibble of 4 or more gives a run of
                    // 1..3, two nibbles give 4..15 and three give 16..63.
                    if (token < segCode && segCode <= 64) {
                        // With fewer than 4 bits left, run is 0, so the fill below is skipped,
                        // color -1 never indexes the palette and the decoding ends.
                        if (data.bitsLeft() < 4) {
                            color = -1;
                            run = 0;
                            break;
                        }
                        token = (token << 4) | data.readBits(4);
                        segCode <<= 2;
                    } else {
                        color = token & 3;
                        // A token below 4, such as four zero nibbles ending in a colour, fills to
                        // the end of the row.
                        run = token < 4 ? cropWidth : token >> 2;
                        break;
                    }
                }
                // A run is cut at the row end. With width 720, x 700 and run 50, only 20 pixels
                // are written.
                int runLength = Math.min(run, cropWidth - x);
                if (runLength > 0) {
                    int runEnd = rowOffset + runLength;
                    Arrays.fill(pixels, rowOffset, runEnd, palette[color]);
                    rowOffset = runEnd;
                    x += runLength;
                } else {
                    return;
                }
            } while (x < cropWidth);

            row += 2;
            if (row >= cropHeight) {
                break;
            }
            rowOffset = row * cropWidth;
            // Runs only between rows, never before the first row.
            data.byteAlign();
        }
    }

    /**
     * An index outside the palette falls back to entry 0 instead of throwing.
     */
    public static int getPaletteEntry(int index, int[] palette) {
        return index >= 0 && index < palette.length ? palette[index] : palette[0];
    }

    public static int withAlpha(int color, int alpha) {
        // Alpha is a 4-bit value. Multiplying by 0x11 spreads it over a byte, so 0x8 gives 0x88
        // and 0xF gives 0xFF. Only 0..15 fit in the top byte.
        return (alpha * 0x11 << 24) | (color & 0x00ffffff);
    }
}
