package app.data;

import kotlinx.serialization.KSerializer;

// Hands out the generated serializer for Tokens.
public final class ModelSerializerProvider {
    /**
     * Returns one shared instance on every call.
     */
    public final KSerializer<Tokens> serializer() {
        return Tokens.Companion.serializer();
    }
}
