/*
 * Captures every argument of the content detail screen so the screen can be called again later
 * with the same values. The constructor copies them into final fields. Invoke takes a Compose
 * Composer as its first argument and passes the stored values back to
 * ScreenContentKt.contentDetail in the same order. Invoke does not read its second argument; the
 * changed flags come from updateChangedFlags(1) instead.
 */
package app.details;

import app.data.ContentDetail;
import app.data.ContentState;
import app.data.ReactionResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

public final class ForwardingInvoker implements Function2 {
    /**
     * Selects the branch in invoke, but both branches make the same call, so any value gives the
     * same result.
     */
    public final int caseIndex;
    public final ContentDetail detail;
    public final ContentState contentState;
    public final ReactionResult reactions;
    public final List comments;
    public final boolean commentsOpen;
    public final boolean signedIn;
    public final boolean inWatchlist;
    public final Function3 onWatch;
    public final Function0 onWatchlistToggle;
    public final Function1 onVote;
    public final Function1 onComment;
    public final Function0 onContentFocused;

    /**
     * The changed parameter is accepted but not stored; only caseIndex and the twelve screen
     * arguments are kept.
     */
    public ForwardingInvoker(
        ContentDetail detail,
        ContentState contentState,
        ReactionResult reactions,
        List comments,
        boolean commentsOpen,
        boolean signedIn,
        boolean inWatchlist,
        Function3 onWatch,
        Function0 onWatchlistToggle,
        Function1 onVote,
        Function1 onComment,
        Function0 onContentFocused,
        int changed,
        int caseIndex
    ) {
        this.caseIndex = caseIndex;

        this.detail = detail;
        this.contentState = contentState;
        this.reactions = reactions;
        this.comments = comments;
        this.commentsOpen = commentsOpen;
        this.signedIn = signedIn;
        this.inWatchlist = inWatchlist;
        this.onWatch = onWatch;
        this.onWatchlistToggle = onWatchlistToggle;
        this.onVote = onVote;
        this.onComment = onComment;
        this.onContentFocused = onContentFocused;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int caseIndex = this.caseIndex;
        // The cast throws ClassCastException if the first argument is not a Composer.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;

        switch (caseIndex) {
            case 0: {
                // The flags are computed from the constant 1 on every call rather than taken from
                // the caller, and a final 0 follows the composer and flags.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);

                ScreenContentKt.contentDetail(this.detail, this.contentState, this.reactions, this.comments, this.commentsOpen, this.signedIn, this.inWatchlist, this.onWatch, this.onWatchlistToggle, this.onVote, this.onComment, this.onContentFocused, composer, changedFlags, 0);
                break;
            }
            default: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);

                ScreenContentKt.contentDetail(this.detail, this.contentState, this.reactions, this.comments, this.commentsOpen, this.signedIn, this.inWatchlist, this.onWatch, this.onWatchlistToggle, this.onVote, this.onComment, this.onContentFocused, composer, changedFlags, 0);
                break;
            }
        }

        // Returns Unit because the Function2 contract needs an Object result.
        return Unit.INSTANCE;
    }
}
