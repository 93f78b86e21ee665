package app.data

import kotlinx.serialization.Serializable

// --- Subscription ---
@Serializable(with = SubscriptionSerializer::class)
data class Subscription(
    val active: Boolean = false,
    val status: String = "inactive",
    val startedAt: String? = null,
    val expiresAt: String? = null,
    val remainingDays: Int = 0,
    val totalDays: Int = 0,
    val remainingPercent: Int = 0
) {
    // Built by SubscriptionSerializer; bit i of seen0 is set when element i was read, and a clear
    // bit takes the default above.
    constructor(
        seen0: Int, active: Boolean, status: String?, startedAt: String?, expiresAt: String?,
        remainingDays: Int, totalDays: Int, remainingPercent: Int,
    ) : this(
        active = if ((seen0 and 1) == 0) false else active,
        status = if ((seen0 and 2) == 0) "inactive" else status!!,
        startedAt = if ((seen0 and 4) == 0) null else startedAt,
        expiresAt = if ((seen0 and 8) == 0) null else expiresAt,
        remainingDays = if ((seen0 and 16) == 0) 0 else remainingDays,
        totalDays = if ((seen0 and 32) == 0) 0 else totalDays,
        remainingPercent = if ((seen0 and 64) == 0) 0 else remainingPercent,
    )
}
