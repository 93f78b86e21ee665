/*
 * Holds the position, duration and buffered times plus a seek callback, and replays one SeekBar
 * call with them each time the composition runtime invokes it with a Composer.
 */
package app.details;

/**
 * Recomposition entry for SeekBar; the changed constructor argument is not kept, and 1 is
 * always passed instead.
 */
public final class TimeRangeWrapper implements kotlin.jvm.functions.Function2 {
    public final long positionMs;
    public final long durationMs;
    public final long bufferedMs;
    public final kotlin.jvm.functions.Function1 onSeek;

    public TimeRangeWrapper(long positionMs, long durationMs, long bufferedMs, kotlin.jvm.functions.Function1 onSeek, int changed) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.bufferedMs = bufferedMs;
        this.onSeek = onSeek;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The three times pass through untouched, so their ranges are whatever the creator
        // supplied; the changed argument given to invoke is ignored.
        PlayerScreensKt.SeekBar(this.positionMs, this.durationMs, this.bufferedMs, this.onSeek, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
