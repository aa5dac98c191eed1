package livefeed

/**
 * Retrofit API of the live feed.
 */
interface LiveFeedAPI
