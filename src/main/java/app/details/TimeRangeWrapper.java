package app.details;

/**
 * Recomposition entry for SeekBar; the changed constructor argument is not kept, and 1 is
 * always passed instead.
 */
public final class TimeRangeWrapper implements kotlin.jvm.functions.Function2 {
    public final long startTime;
    public final long endTime;
    public final long duration;
    public final kotlin.jvm.functions.Function1 callback;

    public TimeRangeWrapper(long startTime, long endTime, long duration, kotlin.jvm.functions.Function1 callback, int changed) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        PlayerScreensKt.SeekBar(this.startTime, this.endTime, this.duration, this.callback, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
