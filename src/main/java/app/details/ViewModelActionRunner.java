package app.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One action class for several view-model commands, chosen by index; any value above 2 acts as 3.
 */
public final class ViewModelActionRunner implements Function0 {
    public final PlayerViewModel viewModel;
    public final int index;

    public ViewModelActionRunner(PlayerViewModel vm, int index) {
        this.index = index;
        viewModel = vm;
    }

    @Override
    public final Object invoke() {
        PlayerViewModel vm;
        switch (index) {
            case 0:
                vm = viewModel;
                // Reset comes first, so the refresh works on cleared state.
                vm.clearOverlay();
                vm.refreshState();
                break;
            case 1:
                viewModel.refreshState();
                break;
            case 2:
                vm = viewModel;
                // The same action is handed over as the retry callback
                vm.logout();
                break;
            default:
                vm = viewModel;
                // toggleWatchlist passes itself as the retry, so a retry repeats the watchlist toggle.
                vm.toggleWatchlist();
                break;
        }
        return Unit.INSTANCE;
    }
}
