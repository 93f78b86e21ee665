package app.cache.keys

import android.content.res.Resources

/**
 * Lookup key made of a [theme] and an [id].
 */
data class ThemeKey(val theme: Resources.Theme, val id: Int) {
    /**
     * The string form begins with "Key" rather than the class name.
     */
    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
