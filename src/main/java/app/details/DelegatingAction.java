/*
 * Adapts two composable calls to one Function2 type: an episode row for PlayerScreensKt.EpisodeRow
 * and a rail item for UiComponents.RailItem. The chosen constructor fixes kind, and invoke
 * switches on it to cast the shared payload and callback fields back to their real types. A
 * payload of the wrong type for its kind would fail at the cast in invoke.
 */
package app.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.data.Episode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One composable callback for two item kinds, set by the constructor used: kind 0 is an episode
 * row, 1 a rail item.
 */
public final class DelegatingAction implements Function2 {
    /**
     * payload holds an Episode for kind 0 or a RailEntry for kind 1. callback always holds a
     * Function0.
     */
    public final Object payload, callback;
    public final boolean enabled;
    /**
     * flags means different things per kind: an EpisodeRow argument for kind 0 and the changed
     * mask for kind 1.
     */
    public final int flags, kind;

    /**
     * The changed argument is dropped here, and flags keeps the caller's first argument.
     */
    public DelegatingAction(int flags, Episode episode, boolean isSelected, Function0 onSelect, int changed) {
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
        // For kind 1 the flags field holds the changed mask.
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // kind is final and set only by the two constructors, so it is always 0 or 1 and each call
        // takes one of these branches.
        switch (kind) {
            case 0: {
                Episode episode = (Episode) this.payload;
                Function0 onSelect = (Function0) callback;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Kind 0 ignores any stored mask and always passes updateChangedFlags(1).
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // flags is passed as EpisodeRow's first parameter, ahead of the episode, not as a
                // changed mask.
                PlayerScreensKt.EpisodeRow(flags, episode, enabled, onSelect, composer, changedFlags);
                break;
            }
            case 1: {
                RailEntry content = (RailEntry) this.payload;
                Function0 onSelect1 = (Function0) callback;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Kind 1 forces bit 0 on in the stored mask; for example 6 becomes 7.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                UiComponents.RailItem(content, enabled, onSelect1, composer, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
