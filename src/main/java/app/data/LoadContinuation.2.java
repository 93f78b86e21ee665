package app.data;

import repository.Repository;

/**
 * Continuation for Repository.load that stores the resumed result and re-enters load.
 */
public final class LoadContinuation extends V3.c_2 {
    public Object result;
    public int label;
    public final Repository owner;

    public LoadContinuation(Repository owner, V3.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this continuation as resumed, so load reuses it instead of
        // creating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(0, this, null);
    }
}
