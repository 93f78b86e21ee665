package app.details;

/**
 * Coroutine body that runs the stored action once, synchronously, then completes.
 */
public final class RunActionSuspend extends V3.i_2 implements d4.e_2 {
    public final d4.a_2 action;

    public RunActionSuspend(d4.a_2 action, T3.c_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final T3.c_2 create(Object value, T3.c_2 continuation) {
        return new RunActionSuspend(this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance bound to the new continuation instead of reusing this
        // one.
        RunActionSuspend lambda = (RunActionSuspend) this.create((m4.t_2) scope, (T3.c_2) continuation);
        P3.F_2 unit = P3.F_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a.a_2.N(result);
        this.action.invoke();
        return P3.F_2.a;
    }
}
