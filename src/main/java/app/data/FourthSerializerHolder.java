/*
 * Returns the kotlinx serializer for LoginRequest, taken from its companion object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class FourthSerializerHolder {
    public final KSerializer<LoginRequest> serializer() {
        return LoginRequest.Companion.serializer();
    }
}
