/*
 * Handles two player events for a PlayerViewModel. With index 0 it treats its arguments as a
 * position and a duration and may launch a coroutine that saves progress. With any other index it
 * treats them as a season and an episode and opens the player for them. Both paths read the player
 * id from params cast to EpisodeId.
 */
package app.details;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlaybackProgressHandler implements Function2 {
    public final PlayerViewModel viewModel;
    public final KeyedValue params;
    public final int index;

    public PlaybackProgressHandler(PlayerViewModel vm, KeyedValue params, int index) {
        this.index = index;
        viewModel = vm;
        this.params = params;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // index 0 is the progress path. Every other value opens another episode.
        switch (index) {
            case 0:
                // Both unboxings throw if a value is null or not a Long.
                long position = (Long) first;
                long duration = (Long) second;
                EpisodeId id = (EpisodeId) params;
                int playerId = id.playerId;
                Integer season = id.season;
                Integer episode = id.episode;

                PlayerViewModel vm = viewModel;
                TvUiState state = vm.uiState.getValue();

                // Progress is saved only with a signed-in user, a duration above zero and a
                // non-negative position. For example, duration 0 or position -1 skips the save.
                if (state.getUser() != null && duration > 0L && position >= 0L) {
                    // The save runs in the ViewModel's scope with default start, so it is tied to
                    // that ViewModel's lifetime.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new SaveProgressAction(vm, playerId, position, duration, season, episode));
                }
                break;
            default:
                // Both Integers must be non-null, or this throws before openPlayer is called.
                Integer targetSeason = (Integer) first; targetSeason.getClass();
                Integer targetEpisode = (Integer) second; targetEpisode.getClass();
                // Only playerId is taken from params. The season and episode come from the call's
                // own arguments.
                int targetPlayerId = ((EpisodeId) params).playerId;

                viewModel.openPlayer(targetPlayerId, targetSeason, targetEpisode, true);
                break;
        }
        return Unit.INSTANCE;
    }
}
