package auth.repository

import android.content.SharedPreferences
import common.SharedPreferencesManager
import dagger.Lazy
import auth.model.AuthServiceUser
import common.Resource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The signed-in user's tokens, kept in the shared preferences, and the auth API that renews them.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AuthRepository(
    private val lazyApi: Lazy<AuthApi>,
    val preferencesManager: SharedPreferencesManager,
    val clientId: Int?
) {
    /**
     * Read through Lazy, so the API is built on first use, not together with the repository.
     */
    val api: AuthApi get() = lazyApi.get()

    val mapper = AuthTokenMapper()

    /**
     * Starts from the stored token, so a saved sign-in is picked up again at start.
     */
    val accessToken = MutableStateFlow(preferencesManager.getStringValue(ACCESS_TOKEN))

    fun saveAccessToken(token: String) {
        // apply() writes in the background while the flow updates at once. Saving an equal token
        // does not re-emit, because StateFlow skips equal values.
        preferencesManager.preferences.edit().putString(ACCESS_TOKEN, token).apply()
        accessToken.value = token
    }

    fun saveRefreshToken(token: String) {
        preferencesManager.preferences.edit().putString(REFRESH_TOKEN, token).apply()
    }

    fun saveIdToken(token: String) {
        preferencesManager.preferences.edit().putString(ID_TOKEN, token).apply()
    }

    private val mutableCurrentUser = MutableStateFlow(AuthServiceUser())
    val currentUser: StateFlow<AuthServiceUser> = mutableCurrentUser

    /**
     * Whether the user reaches the rooms side: the user is fetched whenever the token changes.
     * Signed out is no access; a token the server refuses is an error with code -1 (sign in
     * again).
     */
    val userState: Flow<Resource<Boolean>> = accessToken.flatMapLatest { token ->
        flow {
            // An empty token means signed out: no request is made.
            if (token.isEmpty()) {
                emit(Resource.Success(false))
                return@flow
            }
            emit(Resource.ResourceLoading())
            // flatMapLatest cancels this fetch if the token changes while it runs.
            emit(when (val user = readCurrentUser()) {
                is Resource.Success -> Resource.Success(true)
                is Resource.Error -> Resource.Error(message = user.message, code = user.code)
                is Resource.ResourceLoading -> Resource.ResourceLoading()
            })
        }
    }

    /**
     * Reads the signed-in user (api/v1/users/me) and keeps it, with its id; a token the server
     * refuses is an error with code -1, a failure to reach it an error with code 0.
     */
    suspend fun readCurrentUser(): Resource<AuthServiceUser> {
        val response = try {
            api.getCurrentUser()
        } catch (e: Exception) {
            // Network or parsing failure: the code is left at Resource.Error's default.
            return Resource.Error(message = e.message)
        }
        val user = response.body()
        if (!response.isSuccessful || user == null) {
            // A 401 becomes -1 so a refused token can be told apart; other codes pass unchanged,
            // for example 500 stays 500, and a successful empty body becomes an error with code
            // 200.
            return Resource.Error(message = response.message(), code = if (response.code() == 401) -1 else response.code())
        }
        // The user id is saved to the preferences and to the flow, so it survives a restart.
        mutableCurrentUser.value = user
        preferencesManager.preferences.edit().putString(USER_ID, user.id).apply()
        userId.value = user.id
        return Resource.Success(user)
    }

    /**
     * For a signed-in user: success while terms of use wait to be accepted.
     */
    val termsOfUsePending: Flow<Resource<Boolean>> = userState.filter { it is Resource.Success && it.data == true }.map {
        // currentUser was set in readCurrentUser before Success(true) was emitted, so it holds the
        // fetched user.
        if (currentUser.value.pendingTermsOfUse) Resource.Success(true) else Resource.Error(code = 0)
    }

    fun logout() {
        // Emptying the access token makes userState emit Success(false). USER_ID and authKey are
        // left as they are.
        saveAccessToken("")
        saveRefreshToken("")
        saveIdToken("")
        mutableCurrentUser.value = AuthServiceUser()
    }

    /** The user's key on the badge service, a variable of its realtime subscription ("" until set). */
    @JvmField var authKey = ""
    fun getAuthKey(): String = authKey

    companion object {
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
        const val ID_TOKEN = "id_token"
        const val USER_ID = "user_id"
    }

    /** The signed-in user's id on the school's server ("" until known). */
    val userId = MutableStateFlow(preferencesManager.getStringValue(USER_ID))

    val sharedPreferences: SharedPreferences get() = preferencesManager.preferences
}
