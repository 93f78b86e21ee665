package app.details;

import app.data.ContentDetail;
import app.data.ContentState;
import app.data.ReactionResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

/**
 * Composable lambda that forwards the stored ContentDetail screen arguments to
 * ScreenContentKt.contentDetail.
 */
public final class ForwardingInvoker implements Function2 {
    public final int caseIndex;
    public final ContentDetail config;
    public final ContentState layout;
    public final ReactionResult settings;
    public final List items;
    public final boolean showControls;
    public final boolean autoPlay;
    public final boolean loop;
    public final Function3 listener;
    public final Function0 onStart;
    public final Function1 onLeft;
    public final Function1 onRight;
    public final Function0 onEnd;

    public ForwardingInvoker(
        ContentDetail config,
        ContentState layout,
        ReactionResult settings,
        List items,
        boolean showControls,
        boolean autoPlay,
        boolean loop,
        Function3 listener,
        Function0 onStart,
        Function1 onLeft,
        Function1 onRight,
        Function0 onEnd,
        int variant,
        int caseIndex
    ) {
        this.caseIndex = caseIndex;

        this.config = config;
        this.layout = layout;
        this.settings = settings;
        this.items = items;
        this.showControls = showControls;
        this.autoPlay = autoPlay;
        this.loop = loop;
        this.listener = listener;
        this.onStart = onStart;
        this.onLeft = onLeft;
        this.onRight = onRight;
        this.onEnd = onEnd;
    }

    @Override
    public final Object invoke(Object column, Object home) {
        int caseIndex = this.caseIndex;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) column;

        // Both branches make the same call, so caseIndex does not change what is drawn.
        switch (caseIndex) {
            case 0: {
                int variant = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);

                // The arguments are passed in constructor order, with the composer taken from the
                // first invoke argument.
                ScreenContentKt.contentDetail(this.config, this.layout, this.settings, this.items, this.showControls, this.autoPlay, this.loop, this.listener, this.onStart, this.onLeft, this.onRight, this.onEnd, composer, variant, 0);
                break;
            }
            default: {
                int variant = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);

                ScreenContentKt.contentDetail(this.config, this.layout, this.settings, this.items, this.showControls, this.autoPlay, this.loop, this.listener, this.onStart, this.onLeft, this.onRight, this.onEnd, composer, variant, 0);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
