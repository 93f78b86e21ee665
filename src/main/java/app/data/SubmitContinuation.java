package app.data;

import app.storage.Repository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for Repository.search that stores the resumed result and re-enters search.
 */
public final class SubmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Repository owner;

    public SubmitContinuation(Repository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resume, so search continues this frame instead of wrapping it
        // again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.search(null, this);
    }
}
