package app.auth

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The signed-in session kept on the device: the access and refresh tokens, stored under these two
 * keys of the "session" DataStore (`Context.sessionDataStore`).
 */
class TokenStore(val context: Context) {
    val primaryKey = stringPreferencesKey("access_token")
    val secondaryKey = stringPreferencesKey("refresh_token")
}
