package app.data;

import repository.Repository;

/**
 * Continuation for Repository.loadPage that stores the resumed result and calls loadPage again.
 */
public final class LoadPageContinuation extends V3.c_2 {
    public Object result;
    public int label;
    public final Repository owner;

    public LoadPageContinuation(Repository owner, V3.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit flags the resume, so loadPage reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPage(0, this);
    }
}
