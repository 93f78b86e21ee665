package app.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import repository.Repository;

/**
 * Continuation for the suspended Repository.loadPage call.
 * Only resumes loadPage on invokeSuspend.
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
        // Setting the sign bit tells loadPage this continuation is being resumed, not freshly
        // created.
        this.indexCounter |= Integer.MIN_VALUE;
        // The zero arguments are placeholders; on resume loadPage takes its state from this
        // continuation.
        return this.outerMachine.loadPage(0, 0, 0, this);
    }
}
