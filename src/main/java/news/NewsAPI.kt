package news

/**
 * Retrofit API of news.
 */
interface NewsAPI
