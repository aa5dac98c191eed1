package classinfo

/**
 * Retrofit API of class info.
 */
interface ClassInfoAPI
