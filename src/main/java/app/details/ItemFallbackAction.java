package app.details;

import app.data.Episode;
import app.data.Season;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * One Function0 with two behaviours, chosen by caseIndex, which each constructor fixes.
 */
public final class ItemFallbackAction implements Function0 {
    public final int caseIndex;

    public final Object dependency;
    public final Object holder;
    public final Object target;

    public final Q.d0_2 controller;

    /**
     * Case 0: reports a season and an episode number.
     */
    public ItemFallbackAction(Function2 dependency, Season holder, Episode target, Q.d0_2 controller) {
        this.caseIndex = 0;
        this.dependency = dependency;
        this.holder = holder;
        this.target = target;
        this.controller = controller;
    }

    /**
     * Case 1: resets the controller and launches a ScrollResetTask.
     */
    public ItemFallbackAction(CoroutineScope dependency, Q.d0_2 controller, z.r_2 holder, m0.u target) {
        this.caseIndex = 1;

        this.dependency = dependency;
        this.controller = controller;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        Unit callbackOkPair = Unit.INSTANCE;

        Object invokerTarget = this.target, value = this.holder;

        Q.d0_2 target = this.controller;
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
                    P3.p_2 register2 = PlayerScreensKt.defaultState;
                    season = target.h();
                }

                // In case 0, target must be an Episode.
                invoker.invoke(Integer.valueOf(season), Integer.valueOf(((Episode) invokerTarget).episode));
                break;
            default:
                CoroutineScope scope = (CoroutineScope) instance;
                z.r_2 session = (z.r_2) value;
                m0.u onDismiss = (m0.u) invokerTarget;

                // Set to -1 before the task is launched.
                target.i(-1);

                m4.v_2.t(scope, null, new ScrollResetTask(session, onDismiss, null), 3);
                break;
        }

        return callbackOkPair;
    }
}
