/*
 * Stores the arguments of one DetailedItemCard call: the content item, the click, focus and
 * enter/exit callbacks, the modifier and the focus requester. It replays that call when the
 * composition runtime invokes it with a Composer.
 */
package app.details;

public final class ControlRowWrapper implements kotlin.jvm.functions.Function2 {
    public final app.data.Content item;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final kotlin.jvm.functions.Function1 onFocus;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;
    public final kotlin.jvm.functions.Function0 onEnter;
    public final kotlin.jvm.functions.Function0 onExit;
    public final int flags;

    /**
     * The changed parameter is accepted but not stored; only flags is kept, and it becomes the
     * final argument of DetailedItemCard.
     */
    public ControlRowWrapper(app.data.Content item, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function1 onFocus, androidx.compose.ui.focus.FocusRequester focusRequester, kotlin.jvm.functions.Function0 onEnter, kotlin.jvm.functions.Function0 onExit, int changed, int flags) {
        this.item = item;
        this.onClick = onClick;
        this.modifier = modifier;
        this.onFocus = onFocus;
        this.focusRequester = focusRequester;
        this.onEnter = onEnter;
        this.onExit = onExit;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed flags are fixed at updateChangedFlags(1) on every call, independent of both
        // the stored flags and the changed value given to invoke.
        UiComponents.DetailedItemCard(this.item, this.onClick, this.modifier, this.onFocus, this.focusRequester, this.onEnter, this.onExit, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
        return kotlin.Unit.INSTANCE;
    }
}
