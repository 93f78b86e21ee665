/*
 * Reports a selected season and episode by calling a three-argument callback with their numbers
 * and Boolean.TRUE.
 */
package app.details;

import app.data.Episode;
import app.data.Season;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class TrueCallbackAction implements Function0 {
    public final Season season;
    public final Episode episode;
    public final Function3 onChange;

    public TrueCallbackAction(Function3 onChange, Season season, Episode episode) {
        this.onChange = onChange;
        this.season = season;
        this.episode = episode;
    }

    @Override
    public final Object invoke() {
        // Both stored objects must be non-null, or this throws before the callback.
        Integer seasonNumber = season.season;
        Integer episodeNumber = episode.episode;
        // Unlike ValueChangeAction, which passes FALSE with the same two numbers, this passes
        // TRUE. The numbers may themselves be null.
        onChange.invoke(seasonNumber, episodeNumber, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
