package app.details

import kotlinx.coroutines.delay

class DelayedActionCoroutine(private val target: m0.u) {
    suspend fun run() {
        // Waits 200 ms first; any failure of the action is swallowed by runCatching.
        delay(200L)
        runCatching { m0.u.a(target) }
    }
}
