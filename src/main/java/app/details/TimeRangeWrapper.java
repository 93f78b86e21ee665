package app.details;

/**
 * Recomposition entry for TimeSlider; the changed constructor argument is not kept, and 1 is
 * always passed instead.
 */
public final class TimeRangeWrapper implements d4.e_2 {
    public final long startTime;
    public final long endTime;
    public final long duration;
    public final d4.c_2 callback;

    public TimeRangeWrapper(long startTime, long endTime, long duration, d4.c_2 callback, int changed) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        PlayerScreensKt.TimeSlider(this.startTime, this.endTime, this.duration, this.callback, (Q.F_2) composer, Q.p_2.C(1));
        return P3.F_2.a;
    }
}
