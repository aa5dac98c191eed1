package auth.repository

/** The domain the user signs in at. */
class AuthDomain(val domain: String)
