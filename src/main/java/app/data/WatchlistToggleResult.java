/*
 * Decoded result of a watchlist toggle holding a post id, an inWatchlist flag and a count. The
 * serializer constructor fills any absent field with its default, and equality and hashing use all
 * three fields.
 */
package app.data;

import kotlinx.serialization.Serializable;

@Serializable(with = WatchlistToggleResultSerializer.class)
public final class WatchlistToggleResult {
    public static final WatchlistToggleResultCompanion Companion = new WatchlistToggleResultCompanion();
    public final int count;
    public final boolean inWatchlist;
    public final int postId;

    // Used by the generated serializer; missing fields fall back to their defaults
    public WatchlistToggleResult(int seen0, int postId, int count, boolean inWatchlist) {
        // Bit 0 is postId, bit 1 inWatchlist, bit 2 count; for example seen0 = 5 keeps postId and
        // count from input while inWatchlist falls back to false.
        if ((seen0 & 1) == 0) {
            this.postId = 0;
        } else {
            this.postId = postId;
        }
        if ((seen0 & 2) == 0) {
            this.inWatchlist = false;
        } else {
            this.inWatchlist = inWatchlist;
        }
        if ((seen0 & 4) == 0) {
            this.count = 0;
        } else {
            this.count = count;
        }
    }

    @Override
    public final int hashCode() {
        int postIdHash = this.postId;
        // Uses 1231 and 1237 for true and false, as Boolean.hashCode does; for example postId 3,
        // true, count 2 gives (3*31+1231)*31+2 = 41046.
        int result = (postIdHash * 0x1F + (this.inWatchlist ? 1231 : 1237)) * 0x1F + this.count;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("WatchlistToggleResult(postId=").append(this.postId).append(", inWatchlist=").append(this.inWatchlist).append(", count=");
        return builder.append(this.count).append(")").toString();
    }

    @Override
    public final boolean equals(Object that) {
        boolean equals;
        // The same reference skips the field checks and is equal at once.
        if (this != that) {
            if (!(that instanceof WatchlistToggleResult)) {
                return false;
            }
            if (this.postId != ((WatchlistToggleResult) that).postId) {
                return false;
            }
            if (this.inWatchlist != ((WatchlistToggleResult) that).inWatchlist) {
                return false;
            }
            if (this.count != ((WatchlistToggleResult) that).count) {
                return false;
            }
        }
        equals = true;
        return equals;
    }
}
