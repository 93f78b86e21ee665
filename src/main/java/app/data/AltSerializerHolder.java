/*
 * Returns the kotlinx serializer generated for HomeData through its companion.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class AltSerializerHolder {
    public final KSerializer<HomeData> serializer() {
        return HomeData.Companion.serializer();
    }
}
