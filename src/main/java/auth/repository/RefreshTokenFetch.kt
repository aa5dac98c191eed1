/*
 * Renews tokens through the NetworkBoundResource flow. fetch reads the stored "refresh_token"
 * string from the preferences manager and sends it in a RefreshTokenDTO to the token endpoint.
 * mapResponse maps the returned DTO and saves its refresh and id tokens to the repository. The
 * mapping, the null fallback and the disabled caching are the same as in LoginFetch; only the
 * request body differs.
 */
package auth.repository

import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.RefreshTokenDTO

import auth.model.AuthTokenInfo
import network.NetworkBoundResource
import retrofit2.Response

internal class RefreshTokenFetch(private val repository: AuthRepository) :
    NetworkBoundResource<AuthTokenInfo, AuthTokenDTO?>() {

    override fun mapResponse(response: AuthTokenDTO?): AuthTokenInfo {
        val tokenInfo = repository.mapper.mapAuthToken(response)
        repository.saveRefreshToken(tokenInfo.refreshToken)
        repository.saveIdToken(tokenInfo.idToken)
        return tokenInfo
    }

    override fun orDefault(value: AuthTokenInfo?): AuthTokenInfo = value ?: AuthTokenInfo()

    override suspend fun fetch(): Response<AuthTokenDTO>? {
        val refreshToken = repository.preferencesManager.getStringValue("refresh_token")
        val refreshDto = RefreshTokenDTO(refreshToken = refreshToken)
        return repository.api.refreshToken(refreshDto)
    }

    override fun shouldCache(): Boolean = false
}
