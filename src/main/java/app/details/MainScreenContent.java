/*
 * Stores the full argument list of PlayerScreensKt.PlayerSidePanel: the player data, the chosen
 * quality, the subtitle tracks and selected subtitle, the enabled flag and the five callbacks. On
 * invoke it passes them, with the composer it is given, back to that function. The constructor
 * keeps references rather than copies, so a later invoke sees the same list and callback
 * instances.
 */
package app.details;

import app.data.PlayerData;
import app.data.Quality;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * Holds every argument of PlayerSidePanel so the tab can be composed again later with the same values.
 */
public final class MainScreenContent implements Function2 {


    public final PlayerPanel panel;

    public final PlayerData data;
    public final Quality selectedQuality;
    /**
     * This is the list reference as given, so later changes to that list are seen on the next
     * invoke.
     */
    public final List subtitleTracks;
    public final PlayerSubtitle selectedSubtitle;
    public final boolean subtitlesEnabled;
    public final Function0 onDismiss;
    public final Function1 onQualitySelected;
    public final Function1 onSubtitleSelected;
    public final Function1 onSubtitlesEnabledChange;
    public final Function2 onEpisodeSelected;

    /**
     * Holds the changed flags recorded when the panel was first called; invoke sets the force bit
     * on top of them.
     */
    public final int flags;

    public MainScreenContent(PlayerPanel panel, PlayerData data, Quality selectedQuality, List subtitleTracks, PlayerSubtitle selectedSubtitle, boolean subtitlesEnabled, Function0 onDismiss, Function1 onQualitySelected, Function1 onSubtitleSelected, Function1 onSubtitlesEnabledChange, Function2 onEpisodeSelected,
            int flags) {

        this.panel = panel;
        this.data = data;
        this.selectedQuality = selectedQuality;
        this.subtitleTracks = subtitleTracks;
        this.selectedSubtitle = selectedSubtitle;
        this.subtitlesEnabled = subtitlesEnabled;
        this.onDismiss = onDismiss;
        this.onQualitySelected = onQualitySelected;
        this.onSubtitleSelected = onSubtitleSelected;
        this.onSubtitlesEnabledChange = onSubtitlesEnabledChange;
        this.onEpisodeSelected = onEpisodeSelected;
        this.flags = flags;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {

        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        // The stored bits are kept, so earlier argument comparisons still count. For example,
        // stored flags 6 become 7 before updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PlayerScreensKt.PlayerSidePanel(this.panel, this.data, this.selectedQuality, this.subtitleTracks, this.selectedSubtitle, this.subtitlesEnabled, this.onDismiss, this.onQualitySelected, this.onSubtitleSelected, this.onSubtitlesEnabledChange, this.onEpisodeSelected, composer, changedFlags, 0);
        return Unit.INSTANCE;
    }
}
