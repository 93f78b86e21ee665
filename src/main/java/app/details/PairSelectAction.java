package app.details;

import app.data.EpisodeRef;
import core.Unit;
import functions.Action;
import functions.SuspendFunction2;

/**
 * All three kinds do the same thing: pass the pair's first and second to the callback.
 */
public final class PairSelectAction implements Action {
    public final int kind;

    public final SuspendFunction2 callback;
    public final EpisodeRef range;

    public PairSelectAction(SuspendFunction2 suspendLambda, EpisodeRef pair, int i) {
        this.kind = i;
        this.callback = suspendLambda;
        this.range = pair;
    }


    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                EpisodeRef history1 = this.range;
                this.callback.invoke(history1.first, history1.second);
                break;
            case 1:
                EpisodeRef episodeRef2 = this.range;
                this.callback.invoke(episodeRef2.first, episodeRef2.second);
                break;
            default:
                EpisodeRef episodeRef3 = this.range;
                this.callback.invoke(episodeRef3.first, episodeRef3.second);
                break;
        }

        return Unit.INSTANCE;

    }
}
