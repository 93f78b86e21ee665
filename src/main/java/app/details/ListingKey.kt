/*
 * Keyed value for a listing, identified only by its type.
 */
package app.details

data class ListingKey(
    val type: String
) : KeyedValue {
    override fun toString(): String = "Listing(type=$type)"
}
