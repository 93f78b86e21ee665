package app.details

import app.data.Episode

// Content type for lazy list items: only kind 5 yields a value, the rest read the item and return null.
class ItemGetter(private val kind: Int, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = when (kind) {
        // Throws ClassCastException if a kind 5 list holds anything other than Episode.
        5 -> (items[index] as Episode).episode
        else -> {
            // Reading the item still throws IndexOutOfBoundsException for a bad index, though the
            // result is null.
            items[index]
            null
        }
    }
}
