package auth.repository

import auth.model.AuthTokenInfo
import com.branelor.auth.provider.repository.models.AuthTokenDTO

/**
 * Maps the auth provider's token DTO to AuthTokenInfo; the result is never null, even for a null
 * DTO.
 */
class AuthTokenMapper {
    /**
     * A missing response or field becomes the empty or zero default of AuthTokenInfo.
     */
    fun mapAuthToken(dto: AuthTokenDTO?) = AuthTokenInfo(
        accessToken = dto?.accessToken.orEmpty(),
        createdAt = dto?.createdAt ?: 0,
        expiresIn = dto?.expiresIn ?: 0,
        idToken = dto?.idToken.orEmpty(),
        refreshToken = dto?.refreshToken.orEmpty(),
        scope = dto?.scope.orEmpty(),
        tokenType = dto?.tokenType.orEmpty()
    )
}
