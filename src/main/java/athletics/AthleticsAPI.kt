package athletics

/**
 * Retrofit API of athletics.
 */
interface AthleticsAPI
