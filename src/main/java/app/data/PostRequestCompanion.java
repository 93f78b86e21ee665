package app.data;

import kotlinx.serialization.KSerializer;

/**
 * Returns the serializer that the CommentAuthor companion provides.
 */
public final class PostRequestCompanion {
    public final KSerializer<CommentAuthor> serializer() {
        return CommentAuthor.Companion.serializer();
    }
}
