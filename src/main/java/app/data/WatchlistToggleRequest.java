/*
 * Request body holding a single post id, serialized by WatchlistToggleRequestSerializer. Equality,
 * hashing and the string form all depend only on postId.
 */
package app.data;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable(with = WatchlistToggleRequestSerializer.class)
public final class WatchlistToggleRequest {
    public static final WatchlistToggleRequestCompanion Companion = new WatchlistToggleRequestCompanion();
    public final int postId;

    // Used by the generated serializer; seen0 marks which fields were present in the input
    public WatchlistToggleRequest(int seen0, int postId) {
        // Bit 0 of seen0 stands for postId; if it is clear, decoding fails with a missing-field
        // exception, so postId is required in input.
        if (1 != (seen0 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, WatchlistToggleRequestSerializer.INSTANCE.getDescriptor());
        }
        this.postId = postId;
    }

    /**
     * Builds a request directly in code, with no presence bitmask to check.
     */
    public WatchlistToggleRequest(int postId) {
        this.postId = postId;
    }

    @Override
    public final int hashCode() {
        // The id itself serves as the hash, so requests that are equal always hash equally.
        return this.postId;
    }

    @Override
    public final String toString() {
        return "WatchlistToggleRequest(postId=" + this.postId + ")";
    }

    @Override
    public final boolean equals(Object that) {
        boolean equals;
        if (this != that) {
            if (!(that instanceof WatchlistToggleRequest)) {
                return false;
            }
            int otherPostId = ((WatchlistToggleRequest) that).postId;
            if (this.postId != otherPostId) {
                return false;
            }
        }
        equals = true;
        return equals;
    }
}
