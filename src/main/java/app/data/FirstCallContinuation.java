package app.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.storage.Repository;

/**
 * Continuation for the suspended Repository.fetchComments call.
 * Only resumes fetchComments on invokeSuspend.
 */
public final class FirstCallContinuation extends ContinuationImpl {
    /**
     * Holds the resume label; the sign bit marks a resumed call.
     */
    public int resumeLabel;
    public Object result;
    public final Repository repo;

    public FirstCallContinuation(Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repo = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells fetchComments this continuation is being resumed, not freshly
        // created.
        this.resumeLabel |= Integer.MIN_VALUE;
        // The zero arguments are placeholders; on resume fetchComments takes its state from this
        // continuation.
        return this.repo.fetchComments(0, 0, 0, this);
    }
}
