/*
 * Declares the Retrofit endpoints for login, token refresh, password change, terms of use, device
 * tokens, subscriptions and the current user. Each method is a suspend call that returns a raw
 * Response, so callers check the status and read the body themselves. LoginFetch,
 * RefreshTokenFetch and SubscriptionsFetch call these methods through repository.api, and
 * acceptTermsOfUseCoroutine wraps its call in safeApiCall.
 */
package auth.repository

import auth.model.AuthServiceUser
import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.LoginUserDTO
import com.branelor.auth.provider.repository.models.RecordDeviceBody
import com.branelor.auth.provider.repository.models.RefreshTokenDTO
import com.branelor.auth.provider.repository.models.SubscriptionDTO
import com.branelor.auth.provider.repository.models.TermsOfUseDTO

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

import okhttp3.MultipartBody
import okhttp3.ResponseBody

interface AuthApi {
    /**
     * Sends the password change as a list of multipart parts, not as one typed body.
     */
    @Multipart
    @POST("users/password")
    suspend fun updatePassword(@Part body: List<MultipartBody.Part>): Response<ResponseBody>

    @POST("oauth/token")
    suspend fun login(@Body body: LoginUserDTO): Response<AuthTokenDTO>

    /**
     * Uses the same oauth/token path as login, and both return an AuthTokenDTO; only the request
     * body differs.
     */
    @POST("oauth/token")
    suspend fun refreshToken(@Body body: RefreshTokenDTO): Response<AuthTokenDTO>

    /**
     * The body is typed as Any, so no specific model is bound to the response.
     */
    @POST("api/v1/users/{user_id}/accept_terms_of_use")
    suspend fun acceptTermsOfUse(@Path("user_id") userId: String): Response<Any>

    @GET("api/v1/terms_of_use")
    suspend fun getTermsOfUse(): Response<TermsOfUseDTO>

    @POST("api/v1/users/{user_id}/record_device")
    suspend fun recordDevice(
        @Path("user_id") userId: String,
        @Body deviceBody: RecordDeviceBody
    ): Response<Any>

    /**
     * Takes clientId as a nullable Int, passed in directly from repository.clientId.
     */
    @GET("api/v1/clients/{clientId}/subscriptions")
    suspend fun fetchSubscriptions(@Path("clientId") clientId: Int?): Response<SubscriptionDTO>

    @DELETE("api/v1/users/{user_id}/device_tokens/{token_id}")
    suspend fun deleteDeviceToken(
        @Path("user_id") userId: String,
        @Path("token_id") tokenId: String
    ): Response<Any>

    @GET("api/v1/users/me")
    suspend fun getCurrentUser(): Response<AuthServiceUser>
}
