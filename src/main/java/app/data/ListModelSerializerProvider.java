package app.data;

import kotlinx.serialization.KSerializer;

// Hands out the generated serializer for Episode.
public final class ListModelSerializerProvider {
    /**
     * Returns one shared instance on every call.
     */
    public final KSerializer<Episode> serializer() {
        return Episode.Companion.serializer();
    }
}
