package app.data

import androidx.datastore.preferences.core.MutablePreferences
import app.settings.PreferencesStore

/**
 * Edit block that writes both values into the store's two string keys.
 */
fun savePreferencesAction(
    store: PreferencesStore,
    primaryValue: String,
    secondaryValue: String,
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[store.primaryKey] = primaryValue
    preferences[store.secondaryKey] = secondaryValue
}
