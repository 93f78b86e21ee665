package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.storage.Repository;

/**
 * Continuation that resumes toggleWatchlist on the owning repository after a suspension.
 */
public final class SuspendCallStateTwo extends ContinuationImpl {
    public Object result;
    public int state;
    public final Repository repo;

    public SuspendCallStateTwo(Repository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags the state machine as resumed.
        this.state |= Integer.MIN_VALUE;
        return this.repo.toggleWatchlist(0, this);
    }
}
