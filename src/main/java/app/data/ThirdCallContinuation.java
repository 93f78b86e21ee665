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
    public int indexCounter;
    public Object suspensionState;
    public final Repository outerMachine;

    public ThirdCallContinuation(Repository outerMachine, ContinuationImpl completion) {
        super(completion);
        this.outerMachine = outerMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspensionState = obj;
        // Setting the sign bit tells fetchContentState this continuation is being resumed, not freshly
        // created.
        this.indexCounter |= Integer.MIN_VALUE;
        // The zero argument is a placeholder; on resume fetchContentState takes its state from this
        // continuation.
        return this.outerMachine.fetchContentState(0, this);
    }
}
