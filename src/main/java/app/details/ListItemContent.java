/*
 * Supplies the per-item content of three lazy layouts, chosen by kind: 0 draws a history entry of
 * a grid as a movie row with its progress, 1 draws a content card in a grid, and any other value
 * draws an episode button in a list. Each branch takes the item at the given index from items and
 * decides from the change flags whether it may skip. If it may not, it opens a replace group and
 * remembers the click callbacks, so the same instances survive recompositions. The state and
 * onItemClick fields change type with kind.
 */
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

public final class ListItemContent implements Function4 {
    /**
     * For kinds 0 and 1, state must be a MutableState and onItemClick a Function1. For other kinds
     * they must be a Season and a Function3, or the casts in invoke fail.
     */
    public final int kind;

    public final List items;
    public final Function onItemClick;
    public final Object state;
    /**
     * Used in every branch: it is handed to ValueSetter in the two grid branches and to
     * ActionButton for episodes. In the grid branches it also takes part in the remember checks.
     */
    public final Function0 onAction;

    public ListItemContent(List items, Function onItemClick, Object state, Function0 onAction, int kind) {
        this.kind = kind;
        this.items = items;
        this.onItemClick = onItemClick;
        this.state = state;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg,
            Object changedArg) {
        // In every branch scopeArg is the item scope, indexArg the item index, composerArg the composer and changedArg
        // the incoming change flags.
        switch (this.kind) {
            case 0:
                LazyGridItemScope historyScope = (LazyGridItemScope) scopeArg;
                int historyIndex = ((Number) indexArg).intValue();
                Composer historyComposer = (Composer) composerArg;
                int historyChanged = ((Number) changedArg).intValue();
                MutableState state = (MutableState) this.state;
                Function1 onItemClick = (Function1) this.onItemClick;
                // When the caller has not already settled the scope's status in bits 6, the
                // composer is asked, with 4 marking it changed and 2 unchanged. The index gets the
                // same treatment in bits 48, using 32 and 16. The other two branches repeat this
                // test.
                int historyFlags = (historyChanged & 6) == 0 ? (historyComposer.changed(historyScope) ? 4 : 2) | historyChanged : historyChanged;
                if ((historyChanged & 48) == 0) {
                    historyFlags |= historyComposer.changed(historyIndex) ? 32 : 16;
                }
                // The body is skipped only when the composer is skipping and the flags masked by
                // 147 equal 146. With an incoming 128 and both checks answering unchanged, the
                // flags become 128|2|16 = 146 and the item is skipped. With an incoming 0 they
                // become 18, so the item recomposes.
                if ((historyFlags & 147) != 146 || !historyComposer.getSkipping()) {
                    HistoryItem item = (HistoryItem) this.items.get(historyIndex);
                    // The remembered values inside this group are read back by position, so their
                    // order must stay as written.
                    historyComposer.startReplaceGroup(955137618);

                    boolean itemChanged = historyComposer.changed(onItemClick) | historyComposer.changedInstance(item);
                    Object remembered = historyComposer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // A new ActionRunner is built on first composition, when the slot holds the
                    // empty marker, or when the callback or the item instance changed. Otherwise
                    // the stored one is reused.
                    if (itemChanged || remembered == empty) {
                        remembered = new ActionRunner(onItemClick, item.content, 1);
                        historyComposer.updateRememberedValue(remembered);
                    }

                    Function0 action = (Function0) remembered;
                    Float progress = item.progress.progressFraction();

                    boolean stateChanged = historyComposer.changed(state) | historyComposer.changed(this.onAction);
                    Object rememberedCallback = historyComposer.rememberedValue();
                    if (stateChanged || rememberedCallback == empty) {
                        rememberedCallback = new ValueSetter(this.onAction, state, 0);
                        historyComposer.updateRememberedValue(rememberedCallback);
                    }

                    UiComponents.MovieItemRow(item.content, action, null, progress, (Function1) rememberedCallback, null, null, null, historyComposer, 0, 228);
                    historyComposer.endReplaceGroup();
                } else {
                    historyComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;


            case 1:
                LazyGridItemScope cardScope = (LazyGridItemScope) scopeArg;
                int cardIndex = ((Number) indexArg).intValue();
                Composer cardComposer = (Composer) composerArg;
                int cardChanged = ((Number) changedArg).intValue();
                MutableState state2 = (MutableState) this.state;
                Function1 onItemClick2 = (Function1) this.onItemClick;

                int cardFlags = (cardChanged & 6) == 0 ? (cardComposer.changed(cardScope) ? 4 : 2) | cardChanged : cardChanged;

                if ((cardChanged & 48) == 0) {
                    cardFlags |= cardComposer.changed(cardIndex) ? 32 : 16;
                }

                if ((cardFlags & 147) != 146 || !cardComposer.getSkipping()) {
                    // Items are cast to app.data.Content in this branch, to HistoryItem in kind 0
                    // and to Episode in the default branch.
                    app.data.Content content = (app.data.Content) this.items.get(cardIndex);
                    cardComposer.startReplaceGroup(770413431);

                    boolean contentChanged = cardComposer.changed(onItemClick2) | cardComposer.changedInstance(content);
                    Object onClick = cardComposer.rememberedValue();
                    Object empty2 = Composer.Companion.getEmpty();
                    if (contentChanged || onClick == empty2) {
                        // The reuse rule is the same as in kind 0, but ActionRunner gets 3 here
                        // and ValueSetter gets 2 below.
                        onClick = new ActionRunner(onItemClick2, content, 3);
                        cardComposer.updateRememberedValue(onClick);
                    }

                    Function0 action2 = (Function0) onClick;

                    boolean stateChanged2 = cardComposer.changed(state2) | cardComposer.changed(this.onAction);
                    Object rememberedCallback2 = cardComposer.rememberedValue();
                    if (stateChanged2 || rememberedCallback2 == empty2) {
                        rememberedCallback2 = new ValueSetter(this.onAction, state2, 2);
                        cardComposer.updateRememberedValue(rememberedCallback2);
                    }

                    UiComponents.DetailedItemCard(content, action2, null, (Function1) rememberedCallback2, null, null, null, cardComposer, 0, 116);
                    cardComposer.endReplaceGroup();
                } else {
                    cardComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;

            default:
                LazyItemScope columnScope = (LazyItemScope) scopeArg;
                int episodeIndex = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changedFlags = ((Number) changedArg).intValue();
                Season season = (Season) this.state;
                Function3 onItemClick3 = (Function3) this.onItemClick;

                int changedFlags2 = (changedFlags & 6) == 0 ? (composer.changed(columnScope) ? 4 : 2) | changedFlags : changedFlags;
                if ((changedFlags & 48) == 0) {
                    changedFlags2 |= composer.changed(episodeIndex) ? 32 : 16;
                }

                if ((changedFlags2 & 147) != 146 || !composer.getSkipping()) {
                    Episode episode = (Episode) this.items.get(episodeIndex);
                    composer.startReplaceGroup(-922308795);

                    String title;
                    String label = episode.label;
                    // a blank label falls back to the episode number
                    if (StringsKt.isBlank(label)) {
                        // isBlank also treats an all-whitespace label as blank, so a label of
                        // spaces is replaced as well. For example, episode 3 then shows the fixed
                        // prefix followed by 3.
                        title = "قسمت " + episode.episode;
                    } else {
                        title = label;
                    }

                    // The remembered TrueCallbackAction depends on the callback, the season held
                    // in state and the episode, so it is rebuilt when any of these three instances
                    // changes.
                    boolean episodeChanged = composer.changed(onItemClick3) | composer.changedInstance(season) | composer.changedInstance(episode);
                    Object onClick2 = composer.rememberedValue();
                    if (episodeChanged || onClick2 == Composer.Companion.getEmpty()) {
                        onClick2 = new TrueCallbackAction(onItemClick3, season, episode);
                        composer.updateRememberedValue(onClick2);
                    }

                    // By ActionButton's parameter order, the episode button gets no modifier,
                    // primary false and compact true, with onAction in its focus callback slot.
                    UiComponents.ActionButton(title, 2131034199, (Function0) onClick2, null, false, true, this.onAction, null, composer, 196608, 408);
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
