/*
 * Sends the numbers of a stored season and episode to a three-argument callback with Boolean.FALSE
 * as the third argument.
 */
package app.details;

import app.data.Episode;
import app.data.Season;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ValueChangeAction implements Function0<Unit> {
    public final Season season;
    public final Episode episode;
    public final Function3 onChange;
    public final int index;

    public ValueChangeAction(Function3 onChange, Season season, Episode episode, int index) {
        this.index = index;
        this.onChange = onChange;
        this.season = season;
        this.episode = episode;
    }

    @Override
    public final Unit invoke() {
        // The two branches are identical, so index does not change what is sent.
        switch (index) {
            case 0:
                // season and episode must be non-null; the boxed values themselves may be
                // null.
                Integer seasonNumber = season.season;
                Integer episodeNumber = episode.episode;
                // The order is season number, episode number, then FALSE, matching the TRUE call
                // in TrueCallbackAction.
                onChange.invoke(seasonNumber, episodeNumber, Boolean.FALSE);
                break;
            default:
                Integer seasonNumber1 = season.season;
                Integer episodeNumber1 = episode.episode;
                onChange.invoke(seasonNumber1, episodeNumber1, Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
