/*
 * Holds the arguments of one of two composables so either can be composed again later. The first
 * constructor sets kind 0 and keeps a navigation rail's inputs; the second sets kind 1 and keeps a
 * search screen's. The shared Object fields take different types per kind, and invoke casts them
 * back before calling UiComponents.NavigationRail or ScreenContentKt.searchScreen with the
 * composer it receives.
 */
package app.details;

import app.data.User;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LabelledContentLambda implements Function2 {
    public final int kind;

    public final List items;
    /**
     * Holds the RailEntry for kind 0 and the query String for kind 1. The model and handler fields
     * likewise hold the User and Modifier, or the search and open callbacks.
     */
    public final Object label;
    public final boolean enabled;
    public final Object model;
    public final Object handler;
    public final Function0 onFocused;


    public LabelledContentLambda(boolean enabled, List items, RailEntry accountItem, User user, Function0 onFocused, Modifier modifier, int changed) {
        this.kind = 0;
        this.enabled = enabled;
        this.items = items;
        this.label = accountItem;
        this.model = user;
        this.onFocused = onFocused;
        this.handler = modifier;
    }

    public LabelledContentLambda(List items, String query, boolean enabled, Function1 onSearch, Function1 onOpen, Function0 onFocused, int changed) {
        this.kind = 1;
        this.items = items;
        this.label = query;
        this.enabled = enabled;
        this.model = onSearch;
        this.handler = onOpen;
        this.onFocused = onFocused;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // These casts match because each constructor fixes kind together with the types it
                // stores.
                RailEntry accountItem = (RailEntry) this.label;
                User user = (User) this.model;
                Modifier modifier = (Modifier) this.handler;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();

                // Only the force bit is set; the caller's changed value is not carried over.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);

                UiComponents.NavigationRail(this.enabled, this.items, accountItem, user, this.onFocused, modifier, composer, changedFlags, 0);
                return Unit.INSTANCE;

            default:
                String query = (String) this.label;
                Function1 onSearch = (Function1) this.model;
                Function1 onOpen = (Function1) this.handler;
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();

                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);


                ScreenContentKt.searchScreen(this.items, query, this.enabled, onSearch, onOpen, this.onFocused, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
