package app.details

class ActionAdapter(
    arity: Int,
    receiver: Any?,
    declaringClass: Class<*>,
    name: String,
    signature: String,
    referenceFlags: Int,
    kind: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, declaringClass, name, signature, referenceFlags), () -> Any? {

    val kind: Int = kind

    /**
     * kind 0 launches the logout task with runner code 2; any other value launches the watchlist
     * toggle with code 3.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // The bound receiver must be a PlayerViewModel or the cast throws.
                val viewModel = receiver as PlayerViewModel
                ViewModelActionRunner(viewModel, 2).invoke()
            }
            else -> {
                val viewModel = receiver as PlayerViewModel
                ViewModelActionRunner(viewModel, 3).invoke()
            }
        }
    }
}
