/*
 * Returns the shared HistoryDataSerializer instance for decoding HistoryData values.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class HistoryDataCompanion {
    public final KSerializer<HistoryData> serializer() {
        return HistoryDataSerializer.INSTANCE;
    }
}
