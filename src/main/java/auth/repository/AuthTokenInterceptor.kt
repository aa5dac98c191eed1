package auth.repository

import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's access token as a bearer token; requests go out unchanged while no
 * one is signed in. The repository is reached on the first request, not when the client is built.
 */
class AuthTokenInterceptor(private val authRepository: Lazy<AuthRepository>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a token saved after a renewal is sent by the next call.
        val token = authRepository.get().accessToken.value
        val request = chain.request()
        // An empty token means no one is signed in, and no Authorization header is added.
        if (token.isEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
