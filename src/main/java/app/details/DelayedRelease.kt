package app.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits 220 ms, then calls into [resource], ignoring any failure.
 */
suspend fun CoroutineScope.delayedRelease(resource: m0.u) {
    // Cancelling the scope during this wait skips the call entirely.
    delay(220)
    // Any failure from the call is swallowed and never reaches the caller.
    try { m0.u.a(resource) } catch (e: Throwable) {}
}
