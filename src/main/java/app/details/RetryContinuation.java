package app.details;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for a suspending call into owner.b.
 */
public final class RetryContinuation extends ContinuationImpl {
    public final A1.u owner;
    public Object result;
    public int state;

    public RetryContinuation(A1.u owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks a resumed call
        this.state |= Integer.MIN_VALUE;
        return owner.b(null, this);
    }
}
