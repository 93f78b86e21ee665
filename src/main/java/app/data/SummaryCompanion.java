/*
 * Supplies the HistoryRequest serializer by delegating to HistoryRequest's own companion object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class SummaryCompanion {
    public final KSerializer<HistoryRequest> serializer() {
        KSerializer<HistoryRequest> historyRequestSerializer = HistoryRequest.Companion.serializer();
        return historyRequestSerializer;
    }
}
