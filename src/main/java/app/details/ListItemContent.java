package app.details;

import app.data.Episode;
import app.data.HistoryItem;
import app.data.Season;
import app.state.lazy.LazyItemScope;
import common.HashUtil;
import core.Callback;
import core.Unit;
import functions.Action;
import functions.ComposableLambda;
import functions.ItemCallback;
import functions.SuspendFunction1;
import java.util.List;
import layout.ColumnScope;
import runtime.Composer;
import runtime.EmptySlot;
import runtime.EmptySlots;
import runtime.StateFlowHolder;
import text.TextUtils;

/**
 * One lazy-list item renderer shared by three lists; kind picks the list: 0 history rows, 1
 * content cards, any other value the episode buttons of a season.
 */
public final class ListItemContent implements ComposableLambda {
    public final int kind;

    public final List items;
    public final Callback onItemClick;
    public final Object state;
    public final Action onAction;

    public ListItemContent(List list, Callback callback, Object obj, Action action, int i) {
        this.kind = i;
        this.items = list;
        this.onItemClick = callback;
        this.state = obj;
        this.onAction = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3,
            Object obj4) {
        // In every branch obj is the item scope, obj2 the item index, obj3 the composer and obj4
        // the incoming change flags.
        switch (this.kind) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                int i = ((Number) obj2).intValue();
                Composer p = (Composer) obj3;
                int ww = ((Number) obj4).intValue();
                StateFlowHolder state = (StateFlowHolder) this.state;
                SuspendFunction1 onItemClick = (SuspendFunction1) this.onItemClick;
                // Bits 1-2 describe the scope argument: if the caller left them unknown, 4 marks
                // it changed and 2 unchanged.
                int www = (ww & 6) == 0 ? (p.changed(lazyItemScope) ? 4 : 2) | ww : ww;
                if ((ww & 48) == 0) {
                    // Bits 4-5 do the same for the index: 32 changed, 16 unchanged.
                    www |= p.changed(i) ? 32 : 16;
                }
                // 146 means both arguments are known unchanged and bit 0 is clear; only then may
                // the body be skipped.
                if (p.shouldExecute(www & 1, (www & 147) != 146)) {
                    HistoryItem item = (HistoryItem) this.items.get(i);
                    p.startReplaceGroup(955137618);

                    // The click action is rebuilt only when the callback or the item instance
                    // changed, so an unchanged row keeps the same action object.
                    boolean itemChanged = p.changed(onItemClick) | p.changedInstance(item);
                    Object remembered = p.rememberedValue();
                    EmptySlot empty = EmptySlots.EMPTY;
                    // EMPTY marks a slot with nothing remembered yet, so the first composition
                    // always creates the value.
                    if (itemChanged || remembered == empty) {
                        remembered = new HistoryClickAction(onItemClick, item, 1);
                        p.updateRememberedValue(remembered);
                    }

                    Action action = (Action) remembered;
                    // Progress is read in this composition, so a change to it recomposes the row.
                    Float progress = item.progress.get();

                    // Remembered values are read back in the order they were stored: the click
                    // action first, then this callback.
                    boolean stateChanged = p.changed(state) | p.changed(this.onAction);
                    Object rememberedCallback = p.rememberedValue();
                    if (stateChanged || rememberedCallback == empty) {
                        rememberedCallback = new StateActionCallback(this.onAction, state, 0);
                        p.updateRememberedValue(rememberedCallback);
                    }

                    UiComponents.MovieItemRow(item.content, action, null, progress, (SuspendFunction1) rememberedCallback, null, null, null, p, 0, 228);
                    // Closes the replace group opened before the item was read; both must stay
                    // paired on this path.
                    p.end(false);
                } else {
                    p.skipToGroupEnd();
                }
                return Unit.INSTANCE;


            case 1:
                LazyItemScope k3 = (LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer p2 = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                StateFlowHolder state2 = (StateFlowHolder) this.state;
                SuspendFunction1 onItemClick2 = (SuspendFunction1) this.onItemClick;

                // Same flag encoding as the history branch: 4 or 2 for the scope, 32 or 16 for the
                // index.
                int f = (changed & 6) == 0 ? (p2.changed(k3) ? 4 : 2) | changed : changed;

                if ((changed & 48) == 0) {
                    f |= p2.changed(index) ? 32 : 16;
                }

                if (p2.shouldExecute(f & 1, (f & 147) != 146)) {
                    app.data.Content content = (app.data.Content) this.items.get(index);
                    p2.startReplaceGroup(770413431);

                    boolean contentChanged = p2.changed(onItemClick2) | p2.changedInstance(content);
                    Object onClick = p2.rememberedValue();
                    EmptySlot empty2 = EmptySlots.EMPTY;
                    if (contentChanged || onClick == empty2) {
                        // The trailing 3 is the variant selector passed to ActionRunner.
                        onClick = new ActionRunner(onItemClick2, content, 3);
                        p2.updateRememberedValue(onClick);
                    }

                    Action action2 = (Action) onClick;

                    boolean stateChanged2 = p2.changed(state2) | p2.changed(this.onAction);
                    Object rememberedCallback2 = p2.rememberedValue();
                    if (stateChanged2 || rememberedCallback2 == empty2) {
                        // Uses variant 2 here, while the history branch passes 0 to the same
                        // class.
                        rememberedCallback2 = new StateActionCallback(this.onAction, state2, 2);
                        p2.updateRememberedValue(rememberedCallback2);
                    }

                    UiComponents.DetailedItemCard(content, action2, null, (SuspendFunction1) rememberedCallback2, null, null, null, p2, 0, 116);
                    p2.end(false);
                } else {
                    p2.skipToGroupEnd();
                }
                return Unit.INSTANCE;

            default:
                ColumnScope columnScope = (ColumnScope) obj;
                int index3 = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changedFlags = ((Number) obj4).intValue();
                Season season = (Season) this.state;
                ItemCallback onItemClick3 = (ItemCallback) this.onItemClick;

                // Same flag encoding, with a column scope in place of the lazy item scope.
                int changedFlags2 = (changedFlags & 6) == 0 ? (composer.changed(columnScope) ? 4 : 2) | changedFlags : changedFlags;
                if ((changedFlags & 48) == 0) {
                    changedFlags2 |= composer.changed(index3) ? 32 : 16;
                }

                if (composer.shouldExecute(changedFlags2 & 1, (changedFlags2 & 147) != 146)) {
                    Episode episode = (Episode) this.items.get(index3);
                    composer.startReplaceGroup(-922308795);

                    String infoHolder;
                    String text = episode.label;
                    // a blank label falls back to the episode number
                    if (TextUtils.isBlank(text)) {
                        infoHolder = HashUtil.labelWithPrefix(episode.episode, "قسمت ");
                    } else {
                        infoHolder = text;
                    }

                    // The season is part of the key because the click action captures it along
                    // with the episode.
                    boolean episodeChanged = composer.changed(onItemClick3) | composer.changedInstance(season) | composer.changedInstance(episode);
                    Object onClick2 = composer.rememberedValue();
                    if (episodeChanged || onClick2 == EmptySlots.EMPTY) {
                        onClick2 = new TrueCallbackAction(onItemClick3, season, episode);
                        composer.updateRememberedValue(onClick2);
                    }

                    // 196608 are the change flags handed on to ActionButton and 408 its extra flag
                    // mask.
                    UiComponents.ActionButton(infoHolder, 2131034199, (Action) onClick2, null, false, true, this.onAction, null, composer, 196608, 408);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
