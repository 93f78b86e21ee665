/*
 * Supplies the AppConfig serializer by delegating to AppConfig's own companion object.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ItemCompanion {
    public final KSerializer<AppConfig> serializer() {
        KSerializer<AppConfig> appConfigSerializer = AppConfig.Companion.serializer();
        return appConfigSerializer;
    }
}
