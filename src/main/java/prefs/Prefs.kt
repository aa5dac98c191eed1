/*
 * Reads a string preference, or null when the key is absent.
 */
package prefs

import android.content.SharedPreferences

fun SharedPreferences.readString(key: String): String? = getString(key, null)
