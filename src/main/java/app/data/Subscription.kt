package app.data

import kotlinx.serialization.Serializable

// --- Subscription ---
@Serializable
data class Subscription(
    val active: Boolean = false,
    val status: String = "inactive",
    val startedAt: String? = null,
    val expiresAt: String? = null,
    val remainingDays: Int = 0,
    val totalDays: Int = 0,
    val remainingPercent: Int = 0
)
