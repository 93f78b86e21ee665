package app.details;

import app.data.Content;
import app.data.HistoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Item content for a list of HistoryItem rows. Each index draws one MovieItemRow.
 */
public final class TrackRowComposable implements d4.g_2 {
    public final List rows;
    public final Function1 headerContent;
    public final Function1 itemContent;
    public final m0.u modifier;
    public final Function0 onItemClick;
    public final Function0 onDismiss;

    public TrackRowComposable(
        List rows,
        Function1 headerContent,
        Function1 itemContent,
        m0.u modifier,
        Function0 onItemClick,
        Function0 onDismiss
    ) {
        this.rows = rows;
        this.headerContent = headerContent;
        this.itemContent = itemContent;
        this.modifier = modifier;
        this.onItemClick = onItemClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object e(Object scope, Object index, Object composer, Object changed) {
        z.b_2 itemScope = (z.b_2) scope;
        int itemIndex = ((Number) index).intValue();
        Q.F_2 scopeOnHome = (Q.F_2) composer;
        int changedFlags = ((Number) changed).intValue();

        int codeRow;
        // Bits 1-2 (mask 6) are set from the scope check only when the caller left them zero: 4 or
        // 2.
        if ((changedFlags & 6) == 0) {
            codeRow = (scopeOnHome.f(itemScope) ? 4 : 2) | changedFlags;
        } else {
            codeRow = changedFlags;
        }

        // Bits 4-5 (mask 48) are set the same way from the index check: 32 or 16.
        if ((changedFlags & 48) == 0) {
            codeRow |= scopeOnHome.d(itemIndex) ? 32 : 16;
        }

        // 146 is the pattern in which both checks above gave 2 and 16. Any other pattern passes
        // true, and the row is drawn again.
        if (scopeOnHome.P(codeRow & 1, (codeRow & 147) != 146)) {
            // rows must hold HistoryItem entries, and itemIndex must be within the list.
            HistoryItem item = (HistoryItem) this.rows.get(itemIndex);
            scopeOnHome.X(-1513168804);
            Content content = item.content;
            Function1 column3 = this.headerContent;
            boolean isVarargsOrLowFlag = scopeOnHome.f(column3) | scopeOnHome.h(item);
            Object remembered = scopeOnHome.M();
            // The click callback is rebuilt only when headerContent or the item changed, or when
            // nothing is stored yet.
            if (isVarargsOrLowFlag || remembered == Q.j_2.a) {
                remembered = new ItemSelectAction(column3, item, 0);
                scopeOnHome.h0(remembered);
            }
            Function0 callback2 = (Function0) remembered;
            Float progress = item.progress.fraction();
            // Only the first row gets the shared modifier.
            m0.u rowModifier = itemIndex == 0 ? this.modifier : null;
            MovieRowComposables.MovieItemRow(content, callback2, null, progress, this.itemContent, rowModifier, this.onItemClick, this.onDismiss, scopeOnHome, 0, 4);

            scopeOnHome.p(false);
        } else {
            scopeOnHome.S();
        }
        return Unit.INSTANCE;
    }
}
