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

/**
 * One Function0 with two behaviours, chosen by caseIndex, which each constructor fixes.
 */
public final class ItemFallbackAction implements Function0<Unit> {
    public final int caseIndex;

    public final Object dependency;
    public final Object holder;
    public final Object target;

    public final MutableIntState controller;

    /**
     * Case 0: reports a season and an episode number.
     */
    public ItemFallbackAction(Function2 onSelect, Season season, Episode episode, MutableIntState seasonState) {
        this.caseIndex = 0;
        this.dependency = onSelect;
        this.holder = season;
        this.target = episode;
        this.controller = seasonState;
    }

    /**
     * Case 1: resets the controller and launches a ScrollResetTask.
     */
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
        Unit callbackOkPair = Unit.INSTANCE;

        Object invokerTarget = this.target, value = this.holder;

        MutableIntState target = this.controller;
        Object instance = this.dependency;

        switch (caseIndex) {
            case 0:
                Function2 invoker = (Function2) instance;
                Season card = (Season) value;

                int season;
                // With no Season, the season number comes from the controller instead.
                if (card != null) {
                    season = card.season;
                } else {
                    season = target.getIntValue();
                }

                // In case 0, target must be an Episode.
                invoker.invoke(Integer.valueOf(season), Integer.valueOf(((Episode) invokerTarget).episode));
                break;
            default:
                CoroutineScope scope = (CoroutineScope) instance;
                LazyListState session = (LazyListState) value;
                FocusRequester onDismiss = (FocusRequester) invokerTarget;

                // Set to -1 before the task is launched.
                target.setIntValue(-1);

                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollResetTask(session, onDismiss));
                break;
        }

        return callbackOkPair;
    }
}
