package app.data;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared WatchlistToggleResultSerializer instance for decoding toggle results.
 */
public final class WatchlistToggleResultCompanion {
    public final KSerializer<WatchlistToggleResult> serializer() {
        return WatchlistToggleResultSerializer.INSTANCE;
    }
}
