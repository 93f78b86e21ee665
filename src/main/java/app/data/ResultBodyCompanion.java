/*
 * Returns the shared ReactionResultSerializer instance for decoding ReactionResult values.
 */
package app.data;

import kotlinx.serialization.KSerializer;

public final class ResultBodyCompanion {
    public final KSerializer<ReactionResult> serializer() {
        return ReactionResultSerializer.INSTANCE;
    }
}
