/*
 * Checks the date helpers with UTC and the US locale set as JVM defaults before each test and
 * restored after, because the formatted text depends on both.
 */
package app.ui.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AppUtilsDatesTest {
    /**
     * Captured at construction, before utc() changes them, so restore() can put them back.
     */
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @Before
    fun utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Locale.setDefault(Locale.US)
    }

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    @Test
    fun microsecondFractionDoesNotMoveTheTime() {
        val late = "2024-03-09T23:59:00.999999Z"
        // A fraction of .999999 s at 23:59 stays on Mar 9 and 11:59 PM. Read as 999999 ms, about
        // 16.7 minutes, it would roll the time into Mar 10.
        assertEquals("Mar 9", formatMicrosDateOrDefault(late))
        assertEquals("Mar 9 2024", formatMicrosDateOrDefault(late, includeYear = true))
        assertEquals("11:59 PM", formatMicrosTimeAmPm(late))
        assertEquals("12:05 AM", formatMicrosTimeAmPm("2024-03-09T00:05:00.000001Z"))
        // Text that does not parse falls back to "Unknown" instead of throwing.
        assertEquals("Unknown", formatMicrosDateOrDefault("yesterday"))
    }

    @Test
    fun isoTimestampWritesThreeDigitMilliseconds() {
        // 5 ms after the epoch is written as .005, padded to three digits.
        assertEquals("1970-01-01T00:00:00.005Z", Date(5).formatIsoTimestamp())
    }
}
