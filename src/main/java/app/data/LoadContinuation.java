package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.storage.Repository;

/**
 * Holds the state of a suspended fetchHome call between resumptions.
 */
public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public final Repository repo;
    public Object result;

    public LoadContinuation(Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repo = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells fetchHome that it is being resumed, not called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.repo.fetchHome(this);
    }

    /**
     * Continuation for Repository.fetchContentDetails that stores the resumed result and re-enters fetchContentDetails.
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
            // Setting the sign bit marks this continuation as resumed, so fetchContentDetails reuses it instead of
            // creating a new one.
            this.label |= Integer.MIN_VALUE;
            return this.owner.fetchContentDetails(0, null, this);
        }
    }
}
