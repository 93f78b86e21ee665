package app.data

import androidx.datastore.preferences.core.MutablePreferences
import app.auth.TokenStore

/**
 * Edit block that writes both tokens into the store's two string keys.
 */
fun savePreferencesAction(
    store: TokenStore,
    accessToken: String,
    refreshToken: String,
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[store.accessTokenKey] = accessToken
    preferences[store.refreshTokenKey] = refreshToken
}
