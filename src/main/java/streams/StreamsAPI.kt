package streams

/**
 * Retrofit API of class streams.
 */
interface StreamsAPI
