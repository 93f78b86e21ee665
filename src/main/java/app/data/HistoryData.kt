package app.data

import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so a payload with neither still decodes.
 */
@Serializable
data class HistoryData(
    val items: List<HistoryItem> = emptyList(),
    val pagination: ApiMeta = ApiMeta(),
)
