package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.storage.Repository;

/**
 * Continuation that resumes toggleWatchlist on the owning repository after a suspension.
 */
public final class SuspendCallStateTwo extends ContinuationImpl {
    public Object result;
    public int state;
    public final Repository this$0;

    public SuspendCallStateTwo(Repository repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags the state machine as resumed.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.toggleWatchlist(0, this);
    }
}
