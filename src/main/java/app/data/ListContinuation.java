package app.data;

import coroutines.ContinuationImpl;
import repository.Repository;

/**
 * Holds the state of a suspended loadPage call on the repository.
 */
public final class ListContinuation extends ContinuationImpl {

    public final Repository repository;

    public int label;

    public Object result;

    public ListContinuation(Repository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit tells loadPage that this continuation is resuming rather than starting a
        // new call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadPage(0, null, null, this);
    }
}
