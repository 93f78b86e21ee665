package app.details

import kotlinx.coroutines.delay

internal class DebouncedDismiss(
    private val target: m0.u,
) {
    public suspend fun run() {
        // Waits 250 ms, and then any failure is swallowed.
        delay(250L)
        runCatching { m0.u.a(target) }
    }
}
