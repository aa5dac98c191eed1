package app.calendar.api

/**
 * Retrofit API of the calendar.
 */
interface CalendarAPI
