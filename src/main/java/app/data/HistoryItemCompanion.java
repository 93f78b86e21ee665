/*
 * Returns the shared HistoryItemSerializer instance for decoding HistoryItem values.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class HistoryItemCompanion {
    public final KSerializer<HistoryItem> serializer() {
        return HistoryItemSerializer.INSTANCE;
    }
}
