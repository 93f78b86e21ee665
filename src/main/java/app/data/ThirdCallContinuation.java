package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.storage.Repository;

/**
 * Continuation for the suspended Repository.fetchContentState call.
 * Only resumes fetchContentState on invokeSuspend.
 */
public final class ThirdCallContinuation extends ContinuationImpl {
    /**
     * Holds the resume label; the sign bit marks a resumed call.
     */
    public int resumeLabel;
    public Object result;
    public final Repository repo;

    public ThirdCallContinuation(Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repo = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells fetchContentState this continuation is being resumed, not freshly
        // created.
        this.resumeLabel |= Integer.MIN_VALUE;
        // The zero argument is a placeholder; on resume fetchContentState takes its state from this
        // continuation.
        return this.repo.fetchContentState(0, this);
    }
}
