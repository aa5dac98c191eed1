/*
 * Logs in with a username and password through the NetworkBoundResource flow. fetch posts the
 * credentials to the token endpoint. mapResponse converts the DTO with the repository mapper and
 * saves the refresh and id tokens before returning them. orDefault replaces null with an empty
 * AuthTokenInfo, and shouldCache returns false.
 */
package auth.repository

import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.LoginUserDTO

import auth.model.AuthTokenInfo
import network.NetworkBoundResource
import retrofit2.Response

internal class LoginFetch(
    private val repository: AuthRepository,
    private val username: String,
    private val password: String,
) : NetworkBoundResource<AuthTokenInfo, AuthTokenDTO?>() {

    override fun mapResponse(response: AuthTokenDTO?): AuthTokenInfo {
        val tokenInfo = repository.mapper.mapAuthToken(response)

        repository.saveRefreshToken(tokenInfo.refreshToken)
        repository.saveIdToken(tokenInfo.idToken)
        return tokenInfo
    }

    /**
     * A null mapped value falls back to a default-constructed AuthTokenInfo.
     */
    override fun orDefault(value: AuthTokenInfo?): AuthTokenInfo = value ?: AuthTokenInfo()

    override suspend fun fetch(): Response<AuthTokenDTO>? {
        val loginDto = LoginUserDTO(username = username, password = password)
        return repository.api.login(loginDto)
    }

    override fun shouldCache(): Boolean = false
}
