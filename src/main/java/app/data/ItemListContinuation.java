package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.storage.Repository;

/**
 * Holds the state of a suspended fetchHistory call on the repository.
 */
public final class ItemListContinuation extends ContinuationImpl {

    public final Repository repository;

    public int label;

    public Object result;

    public ItemListContinuation(Repository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit tells fetchHistory that it is resuming this continuation rather than starting
        // a new call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchHistory(this);
    }
}
