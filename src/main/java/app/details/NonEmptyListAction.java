package app.details;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Scrolls to the first page only when paths is not empty. Both index branches are the same.
 */
public final class NonEmptyListAction implements Function0<Unit> {
    public final List paths, options;
    public final LazyListState settings;
    public final MutableIntState navigator;
    public final CoroutineScope scope;
    public final int index;

    public NonEmptyListAction(List paths, CoroutineScope scope, MutableIntState navigator, LazyListState settings, List options, int index) {
        this.index = index;
        this.paths = paths;
        this.scope = scope;
        this.navigator = navigator;
        this.settings = settings;
        this.options = options;
    }

    @Override
    public final Unit invoke() {
        switch (index) {
            case 0:
                List p1 = paths;
                // An empty list means nothing happens, so scrollToPage never sees zero paths.
                if (!p1.isEmpty()) {
                    // The last argument, 0, is the same for both branches.
                    ScreenContentKt.scrollToPage(p1, scope, navigator, settings, options, 0);
                }
                break;
            default:
                List p2 = paths;
                if (!p2.isEmpty()) {
                    ScreenContentKt.scrollToPage(p2, scope, navigator, settings, options, 0);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
