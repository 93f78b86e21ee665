/*
 * Item content lambda for a lazy list of history rows. Given the item scope, index, composer and
 * changed flags, it draws that row as a MovieItemRow. It first combines the incoming flags with
 * the composer's change checks to decide whether the row can be skipped. Otherwise it looks up the
 * HistoryItem and remembers a click callback that runs ActionRunner on the item's content. It then
 * passes the item's progress fraction to the row. Only row 0 receives the shared focus requester,
 * while every row gets the same onFocus, onEnter and onExit.
 */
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
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope itemScope = (LazyItemScope) scopeArg;
        int itemIndex = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();

        int dirtyFlags;
        // When bits 2 and 4 of the incoming flags are both clear, the scope is checked here: 4 if
        // it changed, 2 if it did not.
        if ((changedFlags & 6) == 0) {
            dirtyFlags = (composer.changed(itemScope) ? 4 : 2) | changedFlags;
        } else {
            dirtyFlags = changedFlags;
        }

        // Same for the index in bits 16 and 32: 32 if the index changed, 16 if it did not.
        if ((changedFlags & 48) == 0) {
            dirtyFlags |= composer.changed(itemIndex) ? 32 : 16;
        }

        // Mask 147 keeps bits 1, 2, 16 and 128. The row is skipped only when that gives 146 (2, 16
        // and 128 set, 1 clear) and the composer allows skipping, for example with the scope and
        // index unchanged and bit 128 set by the caller.
        if ((dirtyFlags & 147) != 146 || !composer.getSkipping()) {
            // Get throws IndexOutOfBoundsException for an index past the end of rows, and the cast
            // requires every row to be a HistoryItem.
            HistoryItem item = (HistoryItem) this.rows.get(itemIndex);
            composer.startReplaceGroup(-1513168804);
            Content content = item.content;
            Function1 onItem = this.onItem;
            boolean itemChanged = composer.changed(onItem) | composer.changedInstance(item);
            Object remembered = composer.rememberedValue();
            // The click callback is rebuilt only when onItem or the item changed, or when
            // nothing is stored yet.
            if (itemChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActionRunner(onItem, item.content, 0);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            Float progress = item.progress.progressFraction();
            // Only the first row gets the shared focusRequester.
            FocusRequester rowFocusRequester = itemIndex == 0 ? this.focusRequester : null;
            UiComponents.MovieItemRow(content, onClick, null, progress, this.onFocus, rowFocusRequester, this.onEnter, this.onExit, composer, 0, 4);

            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
