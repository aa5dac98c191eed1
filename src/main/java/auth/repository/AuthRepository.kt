package auth.repository

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The sign-in state. So far only the member AppSyncAuthInterceptor reads: the current access token
 * ("" until one is set).
 */
class AuthRepository {
    val accessToken = MutableStateFlow("")
}
