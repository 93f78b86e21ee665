/*
 * Returns the shared ApiMetaSerializer instance as the KSerializer for ApiMeta.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ApiMetaCompanion {
    public final KSerializer<ApiMeta> serializer() {
        ApiMetaSerializer apiMetaSerializer = ApiMetaSerializer.INSTANCE;
        return apiMetaSerializer;
    }
}
