/*
 * Runs a focus request as a coroutine body: invoke creates a new instance holding the scope and
 * continuation, then runs invokeSuspend directly, which calls requestFocus on the stored
 * FocusRequester. Any Throwable thrown by requestFocus is caught there, so invoke returns Unit
 * whether or not focus moved.
 */
package app.details;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that requests focus on focusRequester and keeps any error from reaching the caller.
 */
public final class SafeInvokeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create rather than by the constructor; invokeSuspend reads it back as a
     * CoroutineScope.
     */
    public Object scope;
    public final FocusRequester focusRequester;

    public SafeInvokeSuspend(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        SafeInvokeSuspend lambda = new SafeInvokeSuspend(this.focusRequester, continuation);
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
        // A failed incoming result is rethrown here, outside the try block, so only errors from
        // requestFocus are caught.
        ResultKt.throwOnFailure(result);
        FocusRequester focusRequester = this.focusRequester;

        // Failures are captured instead of propagated
        try {
            focusRequester.requestFocus();
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
