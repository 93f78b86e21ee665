/*
 * Pairs a list of items of any type with nullable ApiMeta.
 */
package app.data

data class PagedContent<T>(
    val items: List<T>,
    val meta: ApiMeta?
)
