/*
 * Turns a date string given to setText into a relative label, either a full or a condensed form,
 * picked by how long ago the date was. Text that is blank, reads "null", or throws ParseException
 * while parsing is shown unchanged. The condensed flag comes from the style attributes in init or
 * from setCondensed. It is read only inside setText, so changing it does not redraw text that is
 * already set.
 */
package com.branelor.core_ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import dates.toDate

import com.branelor.solonia.R

import java.text.DateFormatSymbols
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("ResourceType")
class TimeAgo(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    private var condensed = false

    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, STYLE_ATTRIBUTES)
            // Index 1 is the position of R.attr.condensed in STYLE_ATTRIBUTES, so the order of
            // that array must match this index.
            setCondensed(typedArray.getBoolean(1, false))
            typedArray.recycle()
        }
    }

    /**
     * The index is zero-based, the same as Calendar.MONTH where January is 0. Names follow the
     * default locale.
     */
    fun getShortMonthName(i: Int): String {
        return DateFormatSymbols().shortMonths[i]
    }

    /**
     * This only stores the flag, so the displayed text keeps its old form until the next setText
     * call.
     */
    fun setCondensed(condensed: Boolean) {
        this.condensed = condensed
    }

    override fun setText(
        text: CharSequence?,
        type: TextView.BufferType?
    ) {
        var relativeText = ""
        var format: String? = null
        try {
            // A null text becomes the string "null" and is filtered here. A null date skips every
            // branch, leaving relativeText blank.
            val date = text.toString().takeIf { !it.isBlank() && it != "null" }?.toDate()
            if (date != null) {
                // A future date gives a negative value and falls through to
                // "just now".
                val elapsedMillis = (Date().time - date.time)
                // These conversions truncate. For example, 47 hours elapsed gives dayAgo 1, hours
                // 47 and minutes 2820, so the branch order below decides which unit is shown.
                val dayAgo = TimeUnit.MILLISECONDS.toDays(elapsedMillis)
                val hours = TimeUnit.MILLISECONDS.toHours(elapsedMillis)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedMillis)
                val calendar: Calendar = Calendar.getInstance()
                calendar.timeInMillis = date.time
                if (dayAgo >= 365 && relativeText.isBlank()) {
                    format = context.getString(
                        R.string.full_year,
                        getShortMonthName(calendar.get(Calendar.MONTH)),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.HOUR).let { if (it == 0) 12 else it },
                        calendar.get(Calendar.MINUTE),
                        if (calendar.get(Calendar.AM_PM) == 1) {
                            "PM"
                        } else {
                            "AM"
                        }
                    )
                    // In condensed mode the full string is thrown away and the shorter resource
                    // without the time is used instead.
                    if (condensed) format = null
                    if (format == null) relativeText = context.getString(
                        R.string.condensed_year,
                        getShortMonthName(calendar.get(Calendar.MONTH)),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.YEAR)
                    ) else relativeText = format
                } else if (2 <= dayAgo && dayAgo < 365 && relativeText.isBlank()) {
                    format = context.getString(
                        R.string.full_week,
                        DateFormatSymbols().weekdays[calendar.get(Calendar.DAY_OF_WEEK)],
                        getShortMonthName(calendar.get(Calendar.MONTH)),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR).let { if (it == 0) 12 else it },
                        calendar.get(Calendar.MINUTE),
                        if (calendar.get(Calendar.AM_PM) == 1) {
                            "PM"
                        } else {
                            "AM"
                        }
                    )
                    if (condensed) format = null
                    if (format == null) relativeText =
                        context.getString(
                            R.string.condensed_week,
                            getShortMonthName(calendar.get(Calendar.MONTH)),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        ) else relativeText =
                        format
                } else if (dayAgo == 1L && relativeText.isBlank()) {
                    format = context.getString(
                        R.string.full_yesterday,
                        calendar.get(Calendar.HOUR).let { if (it == 0) 12 else it },
                        calendar.get(Calendar.MINUTE),
                        if (calendar.get(Calendar.AM_PM) == 1) {
                            "PM"
                        } else {
                            "AM"
                        }
                    )
                    if (condensed) format = null
                    if (format == null) relativeText = context.getString(R.string.condensed_yesterday) else relativeText = format
                } else if (hours >= 1 && relativeText.isBlank()) {
                    relativeText = context.getString(
                        (R.string.full_hours_ago.takeUnless { condensed }
                            ?: R.string.condensed_hours), hours
                    )
                } else if (2 <= minutes && minutes < 60 && relativeText.isBlank()) {
                    relativeText = context.getString(
                        (R.string.full_minutes_ago.takeUnless { condensed }
                            ?: R.string.condensed_minutes), minutes
                    )
                } else if (relativeText.isBlank()) {
                    // "Just now" has no condensed variant, so it is the same in both modes.
                    relativeText = context.getString(R.string.full_just_now)
                }
            }
        } catch (e: ParseException) {
            // A parse failure leaves relativeText blank, so the raw text is shown.
            print(e.printStackTrace())
        }
        // The formatted label wins when one was built. Otherwise the original text is passed
        // through.
        super.setText(
            (relativeText.takeIf { !it.isBlank() }
                ?: text.toString()),
            type
        )
    }

    companion object {
        private val STYLE_ATTRIBUTES =
            intArrayOf(android.R.attr.text, R.attr.condensed)
    }
}
