package notifications

/**
 * Retrofit API of notifications.
 */
interface NotificationsAPI
