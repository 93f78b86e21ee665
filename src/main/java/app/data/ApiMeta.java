/*
 * Holds immutable paging metadata: page number, page size, item total, page total and a has-more
 * flag. It gets value equality, hashing and a readable string over all five fields, and is
 * serialized through ApiMetaSerializer, which the static Companion exposes. The default and mask
 * constructors fill any field they are not given with page 1, page size 24, zero counts and false.
 */
package app.data;

import kotlinx.serialization.Serializable;

@Serializable(with = ApiMetaSerializer.class)
public final class ApiMeta {
    // ایجاد شیء Companion
    public static final ApiMetaCompanion Companion = new ApiMetaCompanion();

    public final boolean hasMore;
    public final int page;
    public final int perPage;
    public final int total;
    public final int totalPages;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApiMeta)) {
            return false;
        }
        ApiMeta meta = (ApiMeta) other;
        if (this.page != meta.page) {
            return false;
        }
        if (this.perPage != meta.perPage) {
            return false;
        }
        if (this.total != meta.total) {
            return false;
        }
        if (this.totalPages != meta.totalPages) {
            return false;
        }
        return this.hasMore == meta.hasMore;
    }

    @Override
    public final int hashCode() {
        // Folds the four ints with the usual 31 multiplier, then adds 1231 or 1237 for the flag,
        // the same values Boolean.hashCode uses. Equal objects therefore hash equally, since
        // equals compares exactly these five fields.
        return (((page * 31 + perPage) * 31 + total) * 31 + totalPages) * 31 + (hasMore ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ApiMeta(page=").append(page).append(", perPage=").append(perPage).append(", total=").append(total)
                .append(", totalPages=").append(totalPages).append(", hasMore=").append(hasMore).append(")")
                .toString();
    }

    // Constructor [اصلی] برای تعریف مقادیر اولیه
    public ApiMeta(boolean hasMore, int page, int perPage, int total, int totalPages) {
        this.page = page;
        this.perPage = perPage;
        this.total = total;
        this.totalPages = totalPages;
        this.hasMore = hasMore;
    }

    // Constructor [دوم] با مقادیر پیش‌فرض
    public ApiMeta() {
        this(false, 1, 24, 0, 0);
    }

    // بیت‌های mask مشخص می‌کنند کدام مقدار داده شده؛ بقیه مقدار پیش‌فرض می‌گیرند
    public ApiMeta(int mask, int page, int perPage, int total, int totalPages, boolean hasMore) {
        // The argument order differs from the primary constructor: hasMore comes last here.
        // Example: mask 3 (bits 1 and 2) with arguments 5, 50, 900, 18, true gives page 5 and
        // perPage 50, while total and totalPages become 0 and hasMore becomes false. Bits 4, 8 and
        // 16 select total, totalPages and hasMore.
        if ((mask & 1) == 0) {
            this.page = 1;
        } else {
            this.page = page;
        }
        if ((mask & 2) == 0) {
            this.perPage = 24;
        } else {
            this.perPage = perPage;
        }
        if ((mask & 4) == 0) {
            this.total = 0;
        } else {
            this.total = total;
        }
        if ((mask & 8) == 0) {
            this.totalPages = 0;
        } else {
            this.totalPages = totalPages;
        }
        if ((mask & 16) == 0) {
            this.hasMore = false;
        } else {
            this.hasMore = hasMore;
        }
    }
}
