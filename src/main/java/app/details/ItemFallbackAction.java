/*
 * A no-argument callback with two behaviours, chosen by the constructor that built it and recorded
 * in caseIndex. Case 0 reports a season and episode pair to a selection callback. It takes the
 * season number from the Season if one was given and otherwise from the integer state. Case 1 sets
 * the integer state to -1 and launches a ScrollResetTask on the coroutine scope with the list
 * state and focus requester. The three Object fields hold different types in each case, so the
 * casts in invoke work only when caseIndex matches the constructor used.
 */
package app.details;

import app.data.Episode;
import app.data.Season;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ItemFallbackAction implements Function0<Unit> {
    /**
     * 0 for the selection constructor and 1 for the scroll-reset constructor; any value other than
     * 0 takes the scroll-reset path.
     */
    public final int caseIndex;

    public final Object dependency;
    public final Object holder;
    public final Object target;

    /**
     * Read as the fallback season number in case 0 and overwritten with -1 in case 1.
     */
    public final MutableIntState controller;

    public ItemFallbackAction(Function2 onSelect, Season season, Episode episode, MutableIntState seasonState) {
        this.caseIndex = 0;
        this.dependency = onSelect;
        this.holder = season;
        this.target = episode;
        this.controller = seasonState;
    }

    public ItemFallbackAction(CoroutineScope scope, MutableIntState navigator, LazyListState listState, FocusRequester focusRequester) {
        this.caseIndex = 1;

        this.dependency = scope;
        this.controller = navigator;
        this.holder = listState;
        this.target = focusRequester;
    }

    @Override
    public final Unit invoke() {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;

        Object target = this.target, holder = this.holder;

        MutableIntState controller = this.controller;
        Object dependency = this.dependency;

        switch (caseIndex) {
            case 0:
                Function2 onSelect = (Function2) dependency;
                Season season = (Season) holder;

                int seasonNumber;
                // A null season falls back to the state: with a null season, a state of 3 and an
                // episode of 5, this calls onSelect(3, 5).
                if (season != null) {
                    seasonNumber = season.season;
                } else {
                    seasonNumber = controller.getIntValue();
                }

                onSelect.invoke(Integer.valueOf(seasonNumber), Integer.valueOf(((Episode) target).episode));
                break;
            default:
                CoroutineScope scope = (CoroutineScope) dependency;
                LazyListState listState = (LazyListState) holder;
                FocusRequester focusRequester = (FocusRequester) target;

                // The -1 is written synchronously, before the scroll task is launched.
                controller.setIntValue(-1);

                // Launch returns without waiting, so invoke can finish while ScrollResetTask is
                // still pending.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollResetTask(listState, focusRequester));
                break;
        }

        return unit;
    }
}
