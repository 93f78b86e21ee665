/*
 * Keeps every argument of one MovieItemRow call: a content item, the click, focus and enter/exit
 * callbacks, a modifier, a focus requester and an optional progress. It replays that call with the
 * same values whenever the composition runtime invokes it with a Composer.
 */
package app.details;

/**
 * Recomposition entry for MovieItemRow; progress may be null, and changed is discarded, so the call
 * always passes 1 regardless of what was given.
 */
public final class SliderRowWrapper implements kotlin.jvm.functions.Function2 {
    public final app.data.Content item;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Boxed Float so that an absent progress value is carried through to MovieItemRow unchanged.
     */
    public final Float progress;
    public final kotlin.jvm.functions.Function1 onFocus;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;
    public final kotlin.jvm.functions.Function0 onEnter;
    public final kotlin.jvm.functions.Function0 onExit;
    public final int flags;

    public SliderRowWrapper(app.data.Content item, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, Float progress, kotlin.jvm.functions.Function1 onFocus, androidx.compose.ui.focus.FocusRequester focusRequester, kotlin.jvm.functions.Function0 onEnter, kotlin.jvm.functions.Function0 onExit, int changed, int flags) {
        this.item = item;
        this.onClick = onClick;
        this.modifier = modifier;
        this.progress = progress;
        this.onFocus = onFocus;
        this.focusRequester = focusRequester;
        this.onEnter = onEnter;
        this.onExit = onExit;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument of invoke is ignored as well; the stored flags go last, as
        // MovieItemRow's final argument, after the fixed changed value.
        UiComponents.MovieItemRow(this.item, this.onClick, this.modifier, this.progress, this.onFocus, this.focusRequester, this.onEnter, this.onExit, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
        return kotlin.Unit.INSTANCE;
    }
}
