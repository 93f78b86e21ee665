package app.details;

/**
 * Items that give a string key, usable for identity in lists.
 */
public interface KeyedItem {
    String getKey();
}
