package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import web.InstallableWebViewClient;

/**
 * Continuation that resumes suspendCallFirst on the owning client after a suspension.
 */
public final class SuspendCallState extends ContinuationImpl {
    public Object result;
    public int state;
    public final InstallableWebViewClient this$0;

    public SuspendCallState(InstallableWebViewClient installableWebViewClient, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = installableWebViewClient;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags the state machine as resumed.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.suspendCallFirst(0, this, null);
    }
}
