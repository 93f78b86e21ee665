package app.data;

import repository.Repository;

/**
 * Continuation for Repository.submit that stores the resumed result and re-enters submit.
 */
public final class SubmitContinuation extends V3.c_2 {
    public Object result;
    public int label;
    public final Repository owner;

    public SubmitContinuation(Repository owner, V3.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resume, so submit continues this frame instead of wrapping it
        // again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.submit(null, this);
    }
}
