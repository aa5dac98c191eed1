package feednotifications

/**
 * Retrofit API of feed notifications.
 */
interface NotificationsAPI
