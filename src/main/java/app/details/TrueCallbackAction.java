package app.details;

import app.data.Episode;
import app.data.Season;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Same as ValueChangeAction, but calls onChange with true instead of false.
 */
public final class TrueCallbackAction implements Function0 {
    public final Season rangeStart;
    public final Episode rangeEnd;
    public final Function3 onChange;

    public TrueCallbackAction(Function3 callback, Season start, Episode end) {
        this.onChange = callback;
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    @Override
    public final Object invoke() {
        // Both range objects must be non-null, or this throws before the callback.
        Integer startSeason = rangeStart.season;
        Integer endEpisode = rangeEnd.episode;
        onChange.invoke(startSeason, endEpisode, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
