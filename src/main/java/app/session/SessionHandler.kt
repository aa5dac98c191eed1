package app.session

import auth.repository.AuthRepository

/** The signed-in session, kept by the auth repository. */
class SessionHandler(val authRepository: AuthRepository)
