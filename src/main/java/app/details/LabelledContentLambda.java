package app.details;

import app.data.User;
import core.Unit;
import functions.Action;
import functions.SuspendFunction1;
import functions.SuspendFunction2;
import java.util.List;
import runtime.ComposeUtils;
import runtime.Composer;
import ui.Modifier;

/**
 * label, model and handler hold different types per kind; the constructor used fixes kind and with
 * it the casts in invoke.
 */
public final class LabelledContentLambda implements SuspendFunction2 {
    public final int kind;

    public final List items;
    public final Object label;
    public final boolean enabled;
    public final Object model;
    public final Object handler;
    public final Action onDismiss;


    /**
     * The trailing int is accepted but not stored.
     */
    public LabelledContentLambda(boolean z, List list, NavigationState navigationState, User user, Action action, Modifier modifier, int i) {
        this.kind = 0;
        this.enabled = z;
        this.items = list;
        this.label = navigationState;
        this.model = user;
        this.onDismiss = action;
        this.handler = modifier;
    }

    /**
     * The trailing int is not stored; kind is always 1 here.
     */
    public LabelledContentLambda(List list, String str, boolean z, SuspendFunction1 smartAction2, SuspendFunction1 smartAction, Action action, int i2) {
        this.kind = 1;
        this.items = list;
        this.label = str;
        this.enabled = z;
        this.model = smartAction2;
        this.handler = smartAction;
        this.onDismiss = action;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                NavigationState navigationState = (NavigationState) this.label;
                User user = (User) this.model;
                Modifier modifier = (Modifier) this.handler;
                Composer p = (Composer) obj;
                ((Number) obj2).intValue();

                // Flag value 1 forces recomposition of the rail.
                int q = ComposeUtils.updateChangedFlags(1);

                UiComponents.NavigationRail(this.enabled, this.items, navigationState, user, this.onDismiss, modifier, p, q);
                return Unit.INSTANCE;

            default:
                String query = (String) this.label;
                SuspendFunction1 searchHandler = (SuspendFunction1) this.model;
                SuspendFunction1 ageHandler = (SuspendFunction1) this.handler;
                Composer p2 = (Composer) obj;
                ((Number) obj2).intValue();

                // Flag value 1 forces recomposition of the search screen.
                int p3 = ComposeUtils.updateChangedFlags(1);


                ScreenContentKt.searchScreen(this.items, query, this.enabled, searchHandler, ageHandler, this.onDismiss, p2, p3);
                return Unit.INSTANCE;
        }
    }
}
