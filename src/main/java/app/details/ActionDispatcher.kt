/*
 * Routes a one-argument callback to a PlayerViewModel action, or to a vector append, according to
 * kind. Text actions go through launchTask, and their retry calls invoke again with the same text,
 * so a retry reruns the same kind.
 */
package app.details

import androidx.compose.runtime.collection.MutableVector
import app.data.Content

class ActionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kinds 0, 3, 5, 6 and 7 all open an item. p1 must be a Content, or the cast throws
            // ClassCastException.
            0, 3, 5, 6, 7 -> (receiver as PlayerViewModel).openItem(p1 as Content)
            1 -> {
                val text = p1 as String
                val viewModel = receiver as PlayerViewModel
                // The first lambda is the retry, which re-dispatches the same text. The second is
                // the suspend work.
                viewModel.launchTask({ invoke(text) }, { viewModel.saveValueTask(text) })
            }
            2 -> {
                val text = p1 as String
                val viewModel = receiver as PlayerViewModel
                viewModel.launchTask({ invoke(text) }, { viewModel.sendValueTask(text) })
            }
            // Kind 4 updates the query through the view model. Any kind not listed treats the
            // receiver as a MutableVector and appends p1.
            4 -> (receiver as PlayerViewModel).updateSearchQuery(p1 as String)
            else -> (receiver as MutableVector<Any?>).add(p1)
        }
    }
}

private suspend fun PlayerViewModel.saveValueTask(text: String) = ReactionSubmitAction(this, text)()

private suspend fun PlayerViewModel.sendValueTask(text: String) = SubmitOpinionAction(this, text)()
