package app.details;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that runs the resource operation and keeps any error from reaching the caller.
 */
public final class SafeInvokeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final FocusRequester resource;

    public SafeInvokeSuspend(FocusRequester resource, Continuation continuation) {
        super(2, continuation);
        this.resource = resource;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        SafeInvokeSuspend lambda = new SafeInvokeSuspend(this.resource, continuation);
        // The scope handed to create is kept so invokeSuspend can read it later.
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SafeInvokeSuspend lambda = (SafeInvokeSuspend) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(result);
        FocusRequester resource = this.resource;

        // Failures are captured instead of propagated
        try {
            resource.requestFocus();
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
