/*
 * Returns the kotlinx serializer for AuthData, obtained through its companion object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ThirdSerializerHolder {
    public final KSerializer<AuthData> serializer() {
        return AuthData.Companion.serializer();
    }
}
