/*
 * Supplies the HistoryProgress serializer by delegating to HistoryProgress's own companion object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class PageCompanion {
    public final KSerializer<HistoryProgress> serializer() {
        KSerializer<HistoryProgress> historyProgressSerializer = HistoryProgress.Companion.serializer();
        return historyProgressSerializer;
    }
}
