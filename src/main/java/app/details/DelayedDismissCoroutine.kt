package app.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * بعد از f روی session و تاخیر 120 میلی‌ثانیه، dismissAction را اجرا می‌کند؛ خطاها نادیده گرفته می‌شوند.
 */
suspend fun CoroutineScope.DelayedDismissCoroutine(
    session: z.r_2,
    dismissAction: m0.u
) {
    // f runs to completion before the 120 ms wait starts. Any failure of the dismiss action is
    // swallowed, so the caller never sees it.
    session.f()
    delay(120)
    runCatching { m0.u.a(dismissAction) }
}
