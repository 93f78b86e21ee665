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
    public int indexCounter;
    public Object suspensionState;
    public final Repository outerMachine;
    /**
     * These fields keep fetchPage's int arguments across a suspension.
     */
    public int savedParam1;
    public int savedParam2;

    public SecondCallContinuation(Repository outerMachine, ContinuationImpl completion) {
        super(completion);
        this.outerMachine = outerMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspensionState = obj;
        // Setting the sign bit tells fetchPage this continuation is being resumed, not freshly
        // created.
        this.indexCounter |= Integer.MIN_VALUE;
        // The null and zero arguments are placeholders; on resume fetchPage reads its saved
        // state here.
        return this.outerMachine.fetchPage(null, 0, 0, this);
    }
}
