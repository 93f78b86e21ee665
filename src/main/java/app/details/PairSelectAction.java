/*
 * Binds a two-argument callback to an EpisodeRef so it can serve as a no-argument click handler;
 * invoke passes the reference's season and episode. All three switch branches make the same call,
 * so kind does not change the outcome.
 */
package app.details;

import app.data.EpisodeRef;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PairSelectAction implements Function0 {
    public final int kind;

    public final Function2 callback;
    public final EpisodeRef episodeRef;

    public PairSelectAction(Function2 callback, EpisodeRef episodeRef, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.episodeRef = episodeRef;
    }


    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                EpisodeRef episodeRef1 = this.episodeRef;
                // Both fields are read when the click happens, not when the action is built.
                this.callback.invoke(episodeRef1.season, episodeRef1.episode);
                break;
            case 1:
                EpisodeRef episodeRef2 = this.episodeRef;
                this.callback.invoke(episodeRef2.season, episodeRef2.episode);
                break;
            default:
                EpisodeRef episodeRef3 = this.episodeRef;
                this.callback.invoke(episodeRef3.season, episodeRef3.episode);
                break;
        }

        return Unit.INSTANCE;

    }
}
