/*
 * Hands out the Markers serializer from the Markers companion.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class HistoryCompanion {
    public final KSerializer<Markers> serializer() {
        return Markers.Companion.serializer();
    }
}
