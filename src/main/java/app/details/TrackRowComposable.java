package app.details;

import app.data.Content;
import app.data.HistoryItem;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.List;

/**
 * Item content for a list of HistoryItem rows. Each index draws one MovieItemRow.
 */
public final class TrackRowComposable implements Function4 {
    public final List rows;
    public final Function1 onItem;
    public final Function1 onFocus;
    public final FocusRequester focusRequester;
    public final Function0 onEnter;
    public final Function0 onExit;

    public TrackRowComposable(
        List rows,
        Function1 onItem,
        Function1 onFocus,
        FocusRequester focusRequester,
        Function0 onEnter,
        Function0 onExit
    ) {
        this.rows = rows;
        this.onItem = onItem;
        this.onFocus = onFocus;
        this.focusRequester = focusRequester;
        this.onEnter = onEnter;
        this.onExit = onExit;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        LazyItemScope itemScope = (LazyItemScope) scope;
        int itemIndex = ((Number) index).intValue();
        Composer scopeOnHome = (Composer) composer;
        int changedFlags = ((Number) changed).intValue();

        int codeRow;
        // Bits 1-2 (mask 6) are set from the scope check only when the caller left them zero: 4 or
        // 2.
        if ((changedFlags & 6) == 0) {
            codeRow = (scopeOnHome.changed(itemScope) ? 4 : 2) | changedFlags;
        } else {
            codeRow = changedFlags;
        }

        // Bits 4-5 (mask 48) are set the same way from the index check: 32 or 16.
        if ((changedFlags & 48) == 0) {
            codeRow |= scopeOnHome.changed(itemIndex) ? 32 : 16;
        }

        // 146 is the pattern in which both checks above gave 2 and 16. Any other pattern passes
        // true, and the row is drawn again.
        if ((codeRow & 147) != 146 || !scopeOnHome.getSkipping()) {
            // rows must hold HistoryItem entries, and itemIndex must be within the list.
            HistoryItem item = (HistoryItem) this.rows.get(itemIndex);
            scopeOnHome.startReplaceGroup(-1513168804);
            Content content = item.content;
            Function1 column3 = this.onItem;
            boolean isVarargsOrLowFlag = scopeOnHome.changed(column3) | scopeOnHome.changedInstance(item);
            Object remembered = scopeOnHome.rememberedValue();
            // The click callback is rebuilt only when onItem or the item changed, or when
            // nothing is stored yet.
            if (isVarargsOrLowFlag || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActionRunner(column3, item.content, 0);
                scopeOnHome.updateRememberedValue(remembered);
            }
            Function0 callback2 = (Function0) remembered;
            Float progress = item.progress.progressFraction();
            // Only the first row gets the shared focusRequester.
            FocusRequester rowFocusRequester = itemIndex == 0 ? this.focusRequester : null;
            UiComponents.MovieItemRow(content, callback2, null, progress, this.onFocus, rowFocusRequester, this.onEnter, this.onExit, scopeOnHome, 0, 4);

            scopeOnHome.endReplaceGroup();
        } else {
            scopeOnHome.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
