/*
 * Returns the kotlinx serializer for AppReleases from its companion object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ResponseSerializerHolder {
    public final KSerializer<AppReleases> serializer() {
        return AppReleases.Companion.serializer();
    }
}
