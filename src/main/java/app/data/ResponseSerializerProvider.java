package app.data;

import kotlinx.serialization.KSerializer;

// Hands out the generated serializer for EpisodeRef.
public final class ResponseSerializerProvider {
    /**
     * Returns one shared instance on every call.
     */
    public final KSerializer<EpisodeRef> serializer() {
        return EpisodeRef.Companion.serializer();
    }
}
