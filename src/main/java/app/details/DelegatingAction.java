package app.details;

import app.data.Episode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One composable callback for four item kinds, set by the constructor used: kind 0 is an episode
 * row, 1 a rail item, 2 a modifier-based item, 3 player controls.
 */
public final class DelegatingAction implements Function2 {
    public final Object payload, callback;
    public final boolean enabled;
    public final int flags, kind;

    public DelegatingAction(int flags, Episode episode, boolean isSelected, Function0 onSelect, int changed) {
        // Kind 0 keeps flags as its leading argument; the changed mask is thrown away.
        this.kind = 0;
        this.flags = flags;
        this.payload = episode;
        this.enabled = isSelected;
        this.callback = onSelect;
    }

    public DelegatingAction(RailEntry content, boolean isSelected, Function0 onSelect, int changed) {
        this.kind = 1;
        this.payload = content;
        this.enabled = isSelected;
        this.callback = onSelect;
        // For kinds 1 to 3 the flags field holds the changed mask.
        this.flags = changed;
    }

    public DelegatingAction(h0.o_2 modifier, Function0 onSelect, boolean isSelected, int changed) {
        this.kind = 2;
        this.payload = modifier;
        this.callback = onSelect;
        this.enabled = isSelected;
        this.flags = changed;
    }

    public DelegatingAction(boolean isSelected, d1.j_2 player, P.h0_2 action, int changed) {
        this.kind = 3;
        this.enabled = isSelected;
        this.payload = player;
        this.callback = action;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                Episode episode = (Episode) this.payload;
                Function0 onSelect = (Function0) callback;
                Q.F_2 composer = (Q.F_2) composerArg;
                ((Integer) changedArg).getClass();
                // Kind 0 always uses 1, since no mask was stored.
                int d = Q.p_2.C(1);
                PlayerScreensKt.episodeRow(flags, episode, enabled, onSelect, composer, d);
                break;
            }
            case 1: {
                RailEntry content = (RailEntry) this.payload;
                Function0 onSelect1 = (Function0) callback;
                Q.F_2 composer = (Q.F_2) composerArg;
                ((Integer) changedArg).intValue();
                // Kinds 1 to 3 force bit 0 on in the stored mask; for example 6 becomes 7.
                int d = Q.p_2.C(flags | 1);
                UiComponents.railItem(content, enabled, onSelect1, composer, d);
                break;
            }
            case 2: {
                h0.o_2 modifier = (h0.o_2) this.payload;
                Function0 onSelect2 = (Function0) callback;
                Q.F_2 composer = (Q.F_2) composerArg;
                ((Integer) changedArg).getClass();
                int d = Q.p_2.C(flags | 1);
                E4.l_2.d(modifier, onSelect2, enabled, composer, d);
                break;
            }
            default: {
                d1.j_2 player = (d1.j_2) this.payload;
                P.h0_2 action = (P.h0_2) callback;
                Q.F_2 composer = (Q.F_2) composerArg;
                ((Integer) changedArg).getClass();
                int d = Q.p_2.C(flags | 1);
                O1.h_2.d(enabled, player, action, composer, d);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
