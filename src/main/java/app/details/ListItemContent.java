package app.details;

import app.data.Episode;
import app.data.HistoryItem;
import app.data.Season;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

/**
 * One lazy-list item renderer shared by three lists; kind picks the list: 0 history rows, 1
 * content cards, any other value the episode buttons of a season.
 */
public final class ListItemContent implements Function4 {
    public final int kind;

    public final List items;
    public final Function onItemClick;
    public final Object state;
    public final Function0 onAction;

    public ListItemContent(List items, Function onItemClick, Object state, Function0 onAction, int kind) {
        this.kind = kind;
        this.items = items;
        this.onItemClick = onItemClick;
        this.state = state;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3,
            Object obj4) {
        // In every branch obj is the item scope, obj2 the item index, obj3 the composer and obj4
        // the incoming change flags.
        switch (this.kind) {
            case 0:
                LazyGridItemScope lazyItemScope = (LazyGridItemScope) obj;
                int i = ((Number) obj2).intValue();
                Composer p = (Composer) obj3;
                int ww = ((Number) obj4).intValue();
                MutableState state = (MutableState) this.state;
                Function1 onItemClick = (Function1) this.onItemClick;
                // Bits 1-2 describe the scope argument: if the caller left them unknown, 4 marks
                // it changed and 2 unchanged.
                int www = (ww & 6) == 0 ? (p.changed(lazyItemScope) ? 4 : 2) | ww : ww;
                if ((ww & 48) == 0) {
                    // Bits 4-5 do the same for the index: 32 changed, 16 unchanged.
                    www |= p.changed(i) ? 32 : 16;
                }
                // 146 means both arguments are known unchanged and bit 0 is clear; only then may
                // the body be skipped.
                if ((www & 147) != 146 || !p.getSkipping()) {
                    HistoryItem item = (HistoryItem) this.items.get(i);
                    p.startReplaceGroup(955137618);

                    // The click action is rebuilt only when the callback or the item instance
                    // changed, so an unchanged row keeps the same action object.
                    boolean itemChanged = p.changed(onItemClick) | p.changedInstance(item);
                    Object remembered = p.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // EMPTY marks a slot with nothing remembered yet, so the first composition
                    // always creates the value.
                    if (itemChanged || remembered == empty) {
                        remembered = new ActionRunner(onItemClick, item.content, 1);
                        p.updateRememberedValue(remembered);
                    }

                    Function0 action = (Function0) remembered;
                    // Progress is read in this composition, so a change to it recomposes the row.
                    Float progress = item.progress.progressFraction();

                    // Remembered values are read back in the order they were stored: the click
                    // action first, then this callback.
                    boolean stateChanged = p.changed(state) | p.changed(this.onAction);
                    Object rememberedCallback = p.rememberedValue();
                    if (stateChanged || rememberedCallback == empty) {
                        rememberedCallback = new ValueSetter(this.onAction, state, 0);
                        p.updateRememberedValue(rememberedCallback);
                    }

                    UiComponents.MovieItemRow(item.content, action, null, progress, (Function1) rememberedCallback, null, null, null, p, 0, 228);
                    // Closes the replace group opened before the item was read; both must stay
                    // paired on this path.
                    p.endReplaceGroup();
                } else {
                    p.skipToGroupEnd();
                }
                return Unit.INSTANCE;


            case 1:
                LazyGridItemScope k3 = (LazyGridItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer p2 = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                MutableState state2 = (MutableState) this.state;
                Function1 onItemClick2 = (Function1) this.onItemClick;

                // Same flag encoding as the history branch: 4 or 2 for the scope, 32 or 16 for the
                // index.
                int f = (changed & 6) == 0 ? (p2.changed(k3) ? 4 : 2) | changed : changed;

                if ((changed & 48) == 0) {
                    f |= p2.changed(index) ? 32 : 16;
                }

                if ((f & 147) != 146 || !p2.getSkipping()) {
                    app.data.Content content = (app.data.Content) this.items.get(index);
                    p2.startReplaceGroup(770413431);

                    boolean contentChanged = p2.changed(onItemClick2) | p2.changedInstance(content);
                    Object onClick = p2.rememberedValue();
                    Object empty2 = Composer.Companion.getEmpty();
                    if (contentChanged || onClick == empty2) {
                        // The trailing 3 is the variant selector passed to ActionRunner.
                        onClick = new ActionRunner(onItemClick2, content, 3);
                        p2.updateRememberedValue(onClick);
                    }

                    Function0 action2 = (Function0) onClick;

                    boolean stateChanged2 = p2.changed(state2) | p2.changed(this.onAction);
                    Object rememberedCallback2 = p2.rememberedValue();
                    if (stateChanged2 || rememberedCallback2 == empty2) {
                        // Uses variant 2 here, while the history branch passes 0 to the same
                        // class.
                        rememberedCallback2 = new ValueSetter(this.onAction, state2, 2);
                        p2.updateRememberedValue(rememberedCallback2);
                    }

                    UiComponents.DetailedItemCard(content, action2, null, (Function1) rememberedCallback2, null, null, null, p2, 0, 116);
                    p2.endReplaceGroup();
                } else {
                    p2.skipToGroupEnd();
                }
                return Unit.INSTANCE;

            default:
                LazyItemScope columnScope = (LazyItemScope) obj;
                int index3 = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changedFlags = ((Number) obj4).intValue();
                Season season = (Season) this.state;
                Function3 onItemClick3 = (Function3) this.onItemClick;

                // Same flag encoding, with a column scope in place of the lazy item scope.
                int changedFlags2 = (changedFlags & 6) == 0 ? (composer.changed(columnScope) ? 4 : 2) | changedFlags : changedFlags;
                if ((changedFlags & 48) == 0) {
                    changedFlags2 |= composer.changed(index3) ? 32 : 16;
                }

                if ((changedFlags2 & 147) != 146 || !composer.getSkipping()) {
                    Episode episode = (Episode) this.items.get(index3);
                    composer.startReplaceGroup(-922308795);

                    String infoHolder;
                    String text = episode.label;
                    // a blank label falls back to the episode number
                    if (StringsKt.isBlank(text)) {
                        infoHolder = "قسمت " + episode.episode;
                    } else {
                        infoHolder = text;
                    }

                    // The season is part of the key because the click action captures it along
                    // with the episode.
                    boolean episodeChanged = composer.changed(onItemClick3) | composer.changedInstance(season) | composer.changedInstance(episode);
                    Object onClick2 = composer.rememberedValue();
                    if (episodeChanged || onClick2 == Composer.Companion.getEmpty()) {
                        onClick2 = new TrueCallbackAction(onItemClick3, season, episode);
                        composer.updateRememberedValue(onClick2);
                    }

                    // 196608 are the change flags handed on to ActionButton and 408 its extra flag
                    // mask.
                    UiComponents.ActionButton(infoHolder, 2131034199, (Function0) onClick2, null, false, true, this.onAction, null, composer, 196608, 408);
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
