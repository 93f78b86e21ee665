package app.data;

import kotlinx.serialization.KSerializer;

// Hands out the generated serializer for User.
public final class WrappedModelSerializerProvider {
    /**
     * Returns one shared instance on every call.
     */
    public final KSerializer<User> serializer() {
        return User.Companion.serializer();
    }
}
