package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.storage.Repository;

/**
 * Holds the state of a suspended fetchContinueWatching call between resumptions.
 */
public final class ReloadContinuation extends ContinuationImpl {
    public int label;
    public final Repository repo;
    public Object result;

    public ReloadContinuation(Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repo = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells fetchContinueWatching that it is being resumed, not called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.repo.fetchContinueWatching(this);
    }
}
