package app.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * بعد از f روی session و تاخیر 120 میلی‌ثانیه، عضو index از items را اجرا می‌کند.
 */
suspend fun CoroutineScope.DelayedListItemCoroutine(
    session: z.r_2,
    items: List<m0.u>,
    index: Int
) {
    // The 120 ms wait starts only after f returns. An index outside items is caught by
    // runCatching, along with any failure of the action itself.
    session.f()
    delay(120)
    // خطاها (از جمله اندیس نامعتبر) نادیده گرفته می‌شوند
    runCatching {
        m0.u.a(items[index])
    }
}
