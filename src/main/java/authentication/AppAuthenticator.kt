package authentication

import auth.repository.AuthRepository
import auth.repository.RefreshTokenFetch
import common.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by renewing the access token with the stored refresh token and sending the
 * request again with the new token. Gives up (the user must sign in again) when the renewal fails
 * or the retried request is refused too.
 */
class AppAuthenticator(private val authRepository: AuthRepository) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // A prior response means this request was already retried with a renewed token; returning
        // null ends the retries instead of looping.
        if (response.priorResponse != null) return null
        val renewed = runBlocking {
            // Waits past the loading state for the renewal's success or failure, holding this
            // thread until it arrives.
            RefreshTokenFetch(authRepository).result.first { it !is Resource.ResourceLoading }
        }
        if (renewed !is Resource.Success) return null
        authRepository.saveAccessToken(renewed.data.accessToken)
        return response.request.newBuilder()
            .header("Authorization", "Bearer ${renewed.data.accessToken}")
            .build()
    }
}
