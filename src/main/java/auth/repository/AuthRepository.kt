package auth.repository

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The sign-in state. So far only the member AppSyncAuthInterceptor reads: the current access token
 * ("" until one is set).
 */
class AuthRepository {
    val accessToken = MutableStateFlow("")

    /** The user's key on the badge service, a variable of its realtime subscription ("" until set). */
    @JvmField var authKey = ""
    fun getAuthKey(): String = authKey
}
