/*
 * Replays one of three small composables with a stored value and an enabled flag: kind 0 shows a
 * loading message, kind 1 a tag label, and any other value a comment card. invoke computes the
 * change flags once and then casts value to the type the chosen callee takes.
 */
package app.details;

import app.data.CommentItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValueContentLambda implements Function2 {
    public final int kind;

    /**
     * Must be a String for kinds 0 and 1 and a CommentItem otherwise; a mismatch fails the cast in
     * invoke.
     */
    public final Object value;
    public final boolean enabled;
    public final int flags;
    public final int extra;

    public ValueContentLambda(Object value, boolean enabled, int flags, int extra, int kind) {
        this.kind = kind;

        this.value = value;
        this.enabled = enabled;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        // The same for every kind: the stored flags plus the force bit.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        switch (this.kind) {
            case 0:
                String message = (String) this.value;
                UiComponents.LoadingMessage(message, this.enabled, composer, changedFlags, this.extra);
                break;
            case 1:
                String title = (String) this.value;
                ScreenContentKt.tagLabel(title, this.enabled, composer, changedFlags, this.extra);
                break;
            default:
                CommentItem comment = (CommentItem) this.value;
                ScreenContentKt.commentCard(comment, this.enabled, composer, changedFlags, this.extra);
                break;
        }


        return Unit.INSTANCE;
    }
}
