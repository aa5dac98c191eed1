package appinfo

/**
 * Retrofit API of the application.
 */
interface ApplicationAPI
