package app.details;

/**
 * Recomposition entry for MovieItemRow; weight may be null, and changed is discarded, so the call
 * always passes 1 regardless of what was given.
 */
public final class SliderRowWrapper implements kotlin.jvm.functions.Function2 {
    public final app.data.Content event;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final androidx.compose.ui.Modifier modifier;
    public final Float weight;
    public final kotlin.jvm.functions.Function1 content;
    public final androidx.compose.ui.focus.FocusRequester label;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final int flags;

    public SliderRowWrapper(app.data.Content event, kotlin.jvm.functions.Function0 onDismiss, androidx.compose.ui.Modifier modifier, Float weight, kotlin.jvm.functions.Function1 content, androidx.compose.ui.focus.FocusRequester label, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onCancel, int changed, int flags) {
        this.event = event;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.weight = weight;
        this.content = content;
        this.label = label;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComponents.MovieItemRow(this.event, this.onDismiss, this.modifier, this.weight, this.content, this.label, this.onConfirm, this.onCancel, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
        return kotlin.Unit.INSTANCE;
    }
}
