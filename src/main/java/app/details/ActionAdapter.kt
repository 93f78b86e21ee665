package app.details

class ActionAdapter(
    arity: Int,
    receiver: Any?,
    declaringClass: Class<*>,
    name: String,
    signature: String,
    decl: Int,
    bias: Int
) : kotlin.jvm.internal.a_2(arity, decl, declaringClass, receiver, name, signature), () -> Unit {

    val bias: Int = bias

    /**
     * bias 0 launches the logout task with runner code 2; any other value launches the watchlist
     * toggle with code 3.
     */
    override fun invoke() {
        when (bias) {
            0 -> {
                // The bound receiver must be a PlayerViewModel or the cast throws.
                val viewModel = i as PlayerViewModel
                viewModel.launchTask(ViewModelActionRunner(viewModel, 2), LogoutTask(viewModel, null))
            }
            else -> {
                val viewModel = i as PlayerViewModel
                viewModel.launchTask(ViewModelActionRunner(viewModel, 3), WatchlistToggleAction(viewModel, null))
            }
        }
    }
}
