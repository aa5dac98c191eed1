/*
 * Rewrites outgoing OkHttp requests for AppSync. A URL containing the realtime marker becomes a
 * WebSocket handshake: it gets the graphql-ws protocol header, a base64 JSON "header" query
 * parameter holding the plain API host and access token, a base64 empty-object "payload"
 * parameter, and a wss scheme. Any other request only gets the access token as its Authorization
 * header.
 */
package app.realtime

import android.util.Base64
import auth.repository.AuthRepository
import com.branelor.badges.remote.models.SubscriptionHeaderDTO
import com.google.gson.Gson
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Response

class AppSyncAuthInterceptor(
    private val authRepository: AuthRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The token is read from the repository on every request, so each call uses the current
        // value.
        val accessToken = authRepository.accessToken.value
        val originalUrl = originalRequest.url.toString()
        val builderHeaders = originalRequest.headers.newBuilder()

        // Non-null only for realtime URLs, and this is what enables the query-parameter step
        // below.
        val accessTokenIfSubscription = if (originalUrl.contains("appsync-realtime-api")) {
            accessToken
        } else {
            null
        }

        if (originalUrl.contains("appsync-realtime-api")) {
            builderHeaders.add("Sec-WebSocket-Protocol", "graphql-ws")
        } else {
            builderHeaders.add("Authorization", accessToken)
        }

        val builderUrl = originalRequest.url.newBuilder()
        if (accessTokenIfSubscription != null) {
            // The host is mapped back to the plain API host, e.g. "x.appsync-realtime-api.y"
            // becomes "x.appsync-api.y", and paired with the token.
            val subscriptionHeader = SubscriptionHeaderDTO(
                originalRequest.url.host.replace("appsync-realtime-api", "appsync-api"),
                accessTokenIfSubscription
            )
            // The DTO is serialized to JSON, encoded as UTF-8 and then base64. addQueryParameter
            // percent-encodes the result.
            val headerEncoded = Base64.encodeToString(
                Gson().toJson(subscriptionHeader).toByteArray(StandardCharsets.UTF_8),
                Base64.DEFAULT
            )
            builderUrl.addQueryParameter("header", headerEncoded)
        }
        val finalUrl = builderUrl.build()
        val finalHeaders = builderHeaders.build()

        var finalRequest = originalRequest.newBuilder()
            .url(finalUrl)
            .headers(finalHeaders)
            .build()

        val finalRequestUrl = finalRequest.url.toString()
        // The host is unchanged from the original, so this matches the check above.
        if (finalRequestUrl.contains("appsync-realtime-api")) {
            val finalBuilder = finalRequest.newBuilder()
            val payloadEncoded = Base64.encodeToString(
                "{}".toByteArray(StandardCharsets.UTF_8),
                Base64.DEFAULT
            )

            val urlStr = finalRequest.url.toString()
            finalBuilder.url("$urlStr&payload=$payloadEncoded".replace("https", "wss"))
            finalRequest = finalBuilder.build()
        }

        return chain.proceed(finalRequest)
    }
}
