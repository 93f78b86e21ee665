package app.details

class ReloadCoroutine(
    private val viewModel: PlayerViewModel,
    private val reloadCoroutine: Q.X_2
) {
    /**
     * Never returns normally; it ends only when its coroutine is cancelled.
     */
    suspend fun run(): Nothing {
        viewModel.events.collect { event -> reloadCoroutine.setValue(event) }
    }
}
