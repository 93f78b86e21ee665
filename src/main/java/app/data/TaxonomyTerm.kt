/*
 * Holds one taxonomy term for kotlinx serialization; missing fields take their defaults.
 */
package app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The encoded type name comes from SerialName, not from the app.data package.
 */
@Serializable
@SerialName("com.robomoviez.tv.data.TaxonomyTerm")
data class TaxonomyTerm(
    val id: Int = 0,
    val name: String = "",
    val slug: String = "",
    val count: Int = 0,
)
