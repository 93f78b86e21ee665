package app.details

import app.data.Content

class ActionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature), (Any?) -> Unit {
    /**
     * The receiver i and argument type depend on kind; kinds 0, 3, 5, 6 and 7 all open the item.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0, 3, 5, 6, 7 -> (i as PlayerViewModel).openItem(p1 as Content)
            1 -> {
                val text = p1 as String
                val viewModel = i as PlayerViewModel
                // Retry re-invokes this dispatcher with the same text, so a retry re-runs the
                // whole dispatch.
                viewModel.launchTask({ invoke(text) }, { viewModel.saveValueTask(text) })
            }
            2 -> {
                val text = p1 as String
                val viewModel = i as PlayerViewModel
                viewModel.launchTask({ invoke(text) }, { viewModel.sendValueTask(text) })
            }
            4 -> (i as PlayerViewModel).updateSearchQuery(p1 as String)
            else -> (i as R.e_2).b(p1 as O0.j_2)
        }
    }
}
