package app.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.json.Json

/**
 * The app's own settings that are not the session, such as the cached announcement.
 */
class PreferencesStore(context: Application) {
    /**
     * MODE_PRIVATE limits the file to this app. Renaming the file leaves earlier values behind.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("robomoviez_runtime", Context.MODE_PRIVATE)

    // Lets stored JSON with extra fields still decode.
    val json = Json { ignoreUnknownKeys = true }
}
