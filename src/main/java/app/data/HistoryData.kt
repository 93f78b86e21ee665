/*
 * Holds one page of history items with pagination metadata; HistoryDataSerializer takes its items
 * list serializer from the companion array below.
 */
package app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = HistoryDataSerializer::class)
data class HistoryData(
    val items: List<HistoryItem> = emptyList(),
    val pagination: ApiMeta = ApiMeta(),
) {
    /**
     * The entry is lazy, so the list serializer is built only on first use.
     */
    companion object {
        // HistoryDataSerializer's list serializer of the items (0).
        internal val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(lazy { ListSerializer(HistoryItemSerializer) })
    }
}
