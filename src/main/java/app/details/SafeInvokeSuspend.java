package app.details;

/**
 * Coroutine body that runs the resource operation and keeps any error from reaching the caller.
 */
public final class SafeInvokeSuspend extends V3.i_2 implements d4.e_2 {
    public Object scope;
    public final m0.u resource;

    public SafeInvokeSuspend(m0.u resource, T3.c_2 continuation) {
        super(2, continuation);
        this.resource = resource;
    }

    @Override
    public final T3.c_2 create(Object scope, T3.c_2 continuation) {
        SafeInvokeSuspend lambda = new SafeInvokeSuspend(this.resource, continuation);
        // The scope handed to create is kept so invokeSuspend can read it later.
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SafeInvokeSuspend lambda = (SafeInvokeSuspend) this.create((m4.t_2) scope, (T3.c_2) continuation);
        P3.F_2 unit = P3.F_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m4.t_2 scope = (m4.t_2) this.scope;
        a.a_2.N(result);
        m0.u resource = this.resource;

        // Failures are captured instead of propagated
        try {
            m0.u.a(resource);
        } catch (Throwable e) {
            a.a_2.t(e);
        }
        return P3.F_2.a;
    }
}
