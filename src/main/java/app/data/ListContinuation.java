package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.storage.Repository;

/**
 * Holds the state of a suspended fetchPlayback call on the repository.
 */
public final class ListContinuation extends ContinuationImpl {

    public final Repository repository;

    public int label;

    public Object result;

    public ListContinuation(Repository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit tells fetchPlayback that this continuation is resuming rather than starting a
        // new call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchPlayback(0, null, null, this);
    }
}
