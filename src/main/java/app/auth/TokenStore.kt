package app.auth

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.SuspendingFlowCollector
import app.data.sessionDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The signed-in session kept on the device: the access and refresh tokens, stored under these two
 * keys of the "session" DataStore (`Context.sessionDataStore`).
 */
class TokenStore(val context: Context) {
    /**
     * Tokens are read and written under these key names, so renaming either one loses the tokens
     * already stored under the old name.
     */
    val accessTokenKey = stringPreferencesKey("access_token")
    val refreshTokenKey = stringPreferencesKey("refresh_token")

    /** The stored access token, "" when there is none. */
    val tokenFlow: Flow<String> = object : Flow<String> {
        // The flow is cold. Each collect starts a new collection of the session DataStore and runs
        // for as long as that one does.
        override suspend fun collect(collector: FlowCollector<String>) {
            context.sessionDataStore.data.collect(SuspendingFlowCollector(collector, 0, this@TokenStore))
        }
    }
}
