package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.storage.Repository;

/**
 * Holds the state of a suspended postComment call between resumptions.
 */
public final class LoadPageContinuation extends ContinuationImpl {
    public int label;
    public final Repository repo;
    public Object result;

    public LoadPageContinuation(Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repo = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells postComment that it is being resumed; it is re-entered with id
        // argument 0 and null.
        this.label |= Integer.MIN_VALUE;
        return this.repo.postComment(0, null, this);
    }

    /**
     * Continuation for Repository.fetchReactions that stores the resumed result and calls fetchReactions again.
     */
    public static final class WithArguments extends ContinuationImpl {
        public Object result;
        public int label;
        public final Repository owner;

        public WithArguments(Repository owner, ContinuationImpl completion) {
            super(completion);
            this.owner = owner;
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            this.result = $result;
            // The sign bit flags the resume, so fetchReactions reuses this frame.
            this.label |= Integer.MIN_VALUE;
            return this.owner.fetchReactions(0, this);
        }
    }
}
