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
    public int indexCounter;
    public Object suspensionState;
    public final Repository outerMachine;

    public FirstCallContinuation(Repository outerMachine, ContinuationImpl completion) {
        super(completion);
        this.outerMachine = outerMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspensionState = obj;
        // Setting the sign bit tells fetchComments this continuation is being resumed, not freshly
        // created.
        this.indexCounter |= Integer.MIN_VALUE;
        // The zero arguments are placeholders; on resume fetchComments takes its state from this
        // continuation.
        return this.outerMachine.fetchComments(0, 0, 0, this);
    }
}
