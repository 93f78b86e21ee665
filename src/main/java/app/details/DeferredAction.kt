/*
 * Routes one string to a PlayerViewModel call picked by kind: 1 searches, 0 and 2 launch a task
 * paired with a new action of the same kind, and any other value updates the query.
 */
package app.details

internal class DeferredAction(
    private val viewModel: PlayerViewModel,
    private val argument: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.launchTask(DeferredAction(viewModel, argument, 0), ReactionSubmitAction(viewModel, argument))
            1 -> viewModel.search(argument)
            2 -> viewModel.launchTask(DeferredAction(viewModel, argument, 2), SubmitOpinionAction(viewModel, argument))
            else -> viewModel.updateSearchQuery(argument)
        }
    }
}
