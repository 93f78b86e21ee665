package app.data

import androidx.datastore.preferences.core.MutablePreferences
import app.auth.TokenStore

/**
 * Edit block that writes both values into the store's two string keys.
 */
fun savePreferencesAction(
    store: TokenStore,
    primaryValue: String,
    secondaryValue: String,
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[store.accessTokenKey] = primaryValue
    preferences[store.refreshTokenKey] = secondaryValue
}
