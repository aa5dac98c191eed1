package combinedfeed

/**
 * Retrofit API of the combined feed.
 */
interface CombinedFeedApi
