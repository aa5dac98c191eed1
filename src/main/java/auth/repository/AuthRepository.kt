package auth.repository

import android.content.SharedPreferences
import common.SharedPreferencesManager
import dagger.Lazy
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in user's tokens, kept in the shared preferences, and the auth API that renews them.
 */
class AuthRepository(
    private val lazyApi: Lazy<AuthApi>,
    val preferencesManager: SharedPreferencesManager
) {
    val api: AuthApi get() = lazyApi.get()

    val mapper = AuthTokenMapper()

    val accessToken = MutableStateFlow(preferencesManager.getStringValue(ACCESS_TOKEN))

    fun saveAccessToken(token: String) {
        preferencesManager.preferences.edit().putString(ACCESS_TOKEN, token).apply()
        accessToken.value = token
    }

    fun saveRefreshToken(token: String) {
        preferencesManager.preferences.edit().putString(REFRESH_TOKEN, token).apply()
    }

    fun saveIdToken(token: String) {
        preferencesManager.preferences.edit().putString(ID_TOKEN, token).apply()
    }

    /** The user's key on the badge service, a variable of its realtime subscription ("" until set). */
    @JvmField var authKey = ""
    fun getAuthKey(): String = authKey

    companion object {
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
        const val ID_TOKEN = "id_token"
    }

    /** The signed-in user's id on the school's server ("" until known). */
    val userId = MutableStateFlow(preferencesManager.getStringValue("user_id"))

    val sharedPreferences: SharedPreferences get() = preferencesManager.preferences
}
