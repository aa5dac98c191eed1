package home

/**
 * Retrofit API of the home screen.
 */
interface HomeAPI
