package app.details;

import app.data.Episode;
import app.data.Season;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Sends a season and episode to onChange with false. Both index branches do the same thing.
 */
public final class ValueChangeAction implements Function0<Unit> {
    public final Season rangeStart;
    public final Episode rangeEnd;
    public final Function3 onChange;
    public final int index;

    public ValueChangeAction(Function3 callback, Season start, Episode end, int index) {
        this.index = index;
        this.onChange = callback;
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    @Override
    public final Unit invoke() {
        switch (index) {
            case 0:
                // rangeStart and rangeEnd must be non-null; the boxed values themselves may be
                // null.
                Integer startSeason = rangeStart.season;
                Integer endEpisode = rangeEnd.episode;
                onChange.invoke(startSeason, endEpisode, Boolean.FALSE);
                break;
            default:
                Integer startSeason1 = rangeStart.season;
                Integer endEpisode1 = rangeEnd.episode;
                onChange.invoke(startSeason1, endEpisode1, Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
