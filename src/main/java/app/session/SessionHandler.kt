package app.session

import auth.repository.AuthRepository

/**
 * Ends the user's session.
 */
class SessionHandler(private val authRepository: AuthRepository) {
    /**
     * Returns whatever authRepository.logout returns. ProfileViewModel.logout makes the same call.
     */
    fun logoutUser() = authRepository.logout()
}
