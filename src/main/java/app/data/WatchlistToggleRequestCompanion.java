/*
 * Returns the shared WatchlistToggleRequestSerializer instance for encoding and decoding requests.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class WatchlistToggleRequestCompanion {
    public final KSerializer<WatchlistToggleRequest> serializer() {
        return WatchlistToggleRequestSerializer.INSTANCE;
    }
}
