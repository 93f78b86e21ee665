/*
 * Coroutine scope whose close cancels the Job in its context, ending coroutines launched from it.
 */
package app.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ScopeHolder(
    override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {
    override fun close() {
        // If the context holds no Job, close does nothing.
        coroutineContext[Job]?.cancel()
    }
}
