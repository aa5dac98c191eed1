package app.calendar

import app.calendar.api.CalendarAPI

/** The school calendar from the server. */
class CalendarRepository(val api: CalendarAPI)
