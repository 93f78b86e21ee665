package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.storage.Repository;

/**
 * Holds the state of a suspended login call on the repository, including the decoded envelope.
 */
public final class ApiMetaContinuation extends ContinuationImpl {

    public final Repository repository;

    public ApiEnvelope envelope;

    public int label;

    public Object result;

    public ApiMetaContinuation(Repository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit on label before calling login again, so that call resumes from this
        // state instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.repository.login(null, null, this);
    }
}
