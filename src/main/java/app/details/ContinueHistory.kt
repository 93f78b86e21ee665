package app.details

import app.data.Content

data class ContinueHistory(
    val items: List<Content>
) : KeyedItem {
    /**
     * Constant key, so every instance shares one identity in keyed collections.
     */
    override val key: String = "continue"

    // Same hash as a data class holding key = "continue" ahead of items.
    override fun hashCode(): Int = "continue".hashCode() * 31 + items.hashCode()

    override fun toString(): String = "History(key=continue, items=$items)"
}
