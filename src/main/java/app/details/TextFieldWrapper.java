/*
 * Replays one of two composable calls from a single set of untyped fields whose meaning depends on
 * which constructor ran. The list-state constructor fixes kind 2 and stores the arguments of a
 * LazyColumn call. The other constructor takes kind from its caller and stores the arguments of a
 * ContentRow call. invoke switches on kind and casts each field back to the type its constructor
 * stored, so the second constructor must be given kind 0 or 1; any other value would send its
 * String and List through the LazyColumn casts.
 */
package app.details;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds untyped fields because two layouts share them: kinds 0 and 1 render EpisodeRow, while
 * kind 2 renders the text field from the first constructor.
 */
public final class TextFieldWrapper implements Function2 {
    public final int kind;
    public final Object label;
    public final Object items;
    public final Object onSelect;
    public final Function1 content;
    public final boolean enabled;
    public final Modifier modifier;
    public final Object icon;
    public final Object onAction;
    public final Object onDone;

    /**
     * For kind 2, label holds the list state, items the content padding, onSelect the vertical
     * arrangement, icon the horizontal alignment, onAction the fling behavior, enabled the
     * user-scroll flag and onDone the overscroll effect; changed is not kept.
     */
    public TextFieldWrapper(Modifier modifier, LazyListState state, PaddingValues contentPadding, Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int changed) {
        this.kind = 2;
        this.modifier = modifier;
        this.label = state;
        this.items = contentPadding;
        this.onSelect = verticalArrangement;
        this.icon = horizontalAlignment;
        this.onAction = flingBehavior;
        this.enabled = userScrollEnabled;
        this.onDone = overscrollEffect;
        this.content = content;
    }

    public TextFieldWrapper(String title, List items, Function1 onItem, Function1 onFocusedItem, boolean landscape, Modifier modifier, FocusRequester focusRequester, Function0 onEnter, Function0 onExit, int changed, int kind) {
        // Here kind is taken as given. label is the title, content the per-item callback, onSelect
        // the focused-item callback, enabled the landscape flag and icon the focus requester;
        // onAction and onDone are the enter and exit callbacks.
        this.kind = kind;
        this.label = title;
        this.items = items;
        this.content = onItem;
        this.onSelect = onFocusedItem;
        this.enabled = landscape;
        this.modifier = modifier;
        this.icon = focusRequester;
        this.onAction = onEnter;
        this.onDone = onExit;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            // Cases 0 and 1 make the identical ContentRow call, with changed flags fixed at 1 and
            // a default mask of 0.
            case 0:
                UiComponents.ContentRow((String) this.label, (List) this.items, this.content, (Function1) this.onSelect, this.enabled, this.modifier, (FocusRequester) this.icon, (Function0) this.onAction, (Function0) this.onDone, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                break;
            case 1:
                UiComponents.ContentRow((String) this.label, (List) this.items, this.content, (Function1) this.onSelect, this.enabled, this.modifier, (FocusRequester) this.icon, (Function0) this.onAction, (Function0) this.onDone, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                break;
            default:
                // The changed value is a fixed constant, not derived from any stored flags.
                // This LazyColumn takes no overscroll effect, so onDone is not passed; reverseLayout is false.
                LazyDslKt.LazyColumn(this.modifier, (LazyListState) this.label, (PaddingValues) this.items, false, (Arrangement.Vertical) this.onSelect, (Alignment.Horizontal) this.icon, (FlingBehavior) this.onAction, this.enabled, this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(24961), 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
