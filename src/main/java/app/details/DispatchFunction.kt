/*
 * Routes a two-argument callback by kind. Kind 0 starts a silent sign-in with both strings, and
 * kind 1 forwards a Composer and an integer to a ComposableLambda receiver.
 */
package app.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class DispatchFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val first = p1 as String
                val second = p2 as String
                val viewModel = receiver as PlayerViewModel
                // The retry re-dispatches the same pair. Passing true makes the task silent.
                viewModel.launchTask({ invoke(first, second) }, { viewModel.submitPairTask(first, second) }, true)
            }
            // p2 may be any Number and is narrowed with toInt. Kinds other than 0 and 1 do
            // nothing.
            1 -> (receiver as ComposableLambda).invoke(p1 as Composer, (p2 as Number).toInt())
        }
    }
}

private suspend fun PlayerViewModel.submitPairTask(first: String, second: String) = LoginTask(first, second, this).invoke()
