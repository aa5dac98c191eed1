/*
 * Writes one boolean; apply stores it without waiting for disk.
 */
package preferences

import android.content.SharedPreferences

fun saveBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
    preferences.edit().putBoolean(key, value).apply()
}
