/*
 * Holds one watch-history entry whose content object is required, plus a constructor that turns
 * the serializer's presence mask into defaults or errors.
 */
package app.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = HistoryItemSerializer::class)
data class HistoryItem(
    @SerialName("history_key") val historyKey: String = "",
    @JvmField val content: Content,
    @JvmField val progress: HistoryProgress = HistoryProgress(),
) {
    // Built by HistoryItemSerializer; bits of seen0: 1 = history_key, 2 = content, 4 = progress.
    @OptIn(InternalSerializationApi::class)
    constructor(seen0: Int, historyKey: String?, content: Content?, progress: HistoryProgress?) : this(
        historyKey = kotlin.run {
            // Content has no default, so a clear bit 2 raises a missing-field error before any
            // field is built; for example, seen0 = 5 fails.
            if ((seen0 and 2) != 2) {
                throwMissingFieldException(seen0, 2, HistoryItemSerializer.descriptor)
            }
            // An absent key becomes the empty string; a set bit means the serializer assigned the
            // value alongside it.
            if ((seen0 and 1) == 0) "" else historyKey!!
        },
        content = content!!,
        progress = if ((seen0 and 4) == 0) HistoryProgress() else progress!!,
    )
}
