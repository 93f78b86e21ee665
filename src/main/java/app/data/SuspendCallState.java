package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.storage.Repository;

/**
 * Continuation that resumes react on the owning repository after a suspension.
 */
public final class SuspendCallState extends ContinuationImpl {
    public Object result;
    public int state;
    public final Repository repo;

    public SuspendCallState(Repository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags the state machine as resumed.
        this.state |= Integer.MIN_VALUE;
        return this.repo.react(0, null, this);
    }
}
