package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.storage.Repository;

/**
 * Continuation for the suspended Repository.fetchPage call.
 * Only resumes fetchPage on invokeSuspend.
 */
public final class SecondCallContinuation extends ContinuationImpl {
    /**
     * Holds the resume label; the sign bit marks a resumed call.
     */
    public int resumeLabel;
    public Object result;
    public final Repository repo;
    /**
     * These fields keep fetchPage's int arguments across a suspension.
     */
    public int page;
    public int perPage;

    public SecondCallContinuation(Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repo = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells fetchPage this continuation is being resumed, not freshly
        // created.
        this.resumeLabel |= Integer.MIN_VALUE;
        // The null and zero arguments are placeholders; on resume fetchPage reads its saved
        // state here.
        return this.repo.fetchPage(null, 0, 0, this);
    }
}
