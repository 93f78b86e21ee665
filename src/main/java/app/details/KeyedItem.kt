package app.details

import app.data.Content

/**
 * Items that give a string key, usable for identity in lists: the sections of the home screen.
 */
sealed interface KeyedItem {
    /**
     * homeContent uses this as the LazyColumn item key. Compose requires keys to be unique within
     * one list, so no two sections may share a key.
     */
    val key: String
}

/** A titled home row; an enabled row draws wide cards. */
data class Catalog(override val key: String, val title: String, val items: List<Content>, val enabled: Boolean) : KeyedItem
