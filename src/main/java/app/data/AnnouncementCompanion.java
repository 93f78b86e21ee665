/*
 * Returns the GlobalAnnouncement serializer by delegating to GlobalAnnouncement's own Companion.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class AnnouncementCompanion {
    public final KSerializer<GlobalAnnouncement> serializer() {
        return GlobalAnnouncement.Companion.serializer();
    }
}
