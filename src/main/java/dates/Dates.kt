package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads an ISO-8601 UTC timestamp ("2024-03-09T17:45:00Z", with or without a fraction) up to its
 * seconds; throws ParseException when the text does not start with one.
 */
fun String.toDate(): Date? =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        // The pattern has no zone, so the text is read as UTC.
        timeZone = TimeZone.getTimeZone("UTC")
    }.parse(this)
