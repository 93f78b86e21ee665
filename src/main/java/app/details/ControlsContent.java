/*
 * Replays a call to PlayerScreensKt.SeasonTab for the Compose runtime. The constructor keeps the
 * season, its selected flag and the click callback, and each invoke draws the tab again, with
 * those same values, into the composer it is handed.
 */
package app.details;

import app.data.Season;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ControlsContent implements Function2 {
    public final Season season;
    public final boolean selected;
    public final Function0 onClick;

    public ControlsContent(Season season, boolean selected, Function0 onClick, int changed) {
        this.season = season;
        this.selected = selected;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        // Only the lowest bit is set here, which Compose reads as forced recomposition. The
        // incoming changed value is read and dropped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerScreensKt.SeasonTab(this.season, this.selected, this.onClick, composer, changedFlags);

        return Unit.INSTANCE;
    }
}
