package app.data;

import kotlinx.serialization.KSerializer;

/**
 * Returns the CommentCreateResult serializer from that type's companion.
 */
public final class ToggleWatchlistCompanion {
    public final KSerializer<CommentCreateResult> serializer() {
        return CommentCreateResult.Companion.serializer();
    }
}
