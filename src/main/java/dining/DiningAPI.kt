package dining

/**
 * Retrofit API of dining.
 */
interface DiningAPI
