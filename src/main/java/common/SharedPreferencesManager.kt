package common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * The app's shared preferences (tokens, URLs set for this machine, first-run flags).
 */
class SharedPreferencesManager(application: Application) {
    @JvmField
    val preferences: SharedPreferences =
        application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * A missing key reads as an empty string, the same as a stored empty value.
     */
    fun getStringValue(key: String): String = preferences.getString(key, "").orEmpty()
}
