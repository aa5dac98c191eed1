package events

/**
 * Retrofit API of events.
 */
interface EventsAPI
