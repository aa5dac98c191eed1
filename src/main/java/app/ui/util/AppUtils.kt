/*
 * Extension functions and helpers for Android UI code: looping animated vector drawables,
 * launching document-creation, share and map-navigation intents, converting dp to pixels,
 * resolving theme attributes, hiding the keyboard, and showing confirm dialogs and status
 * snackbars. Several functions turn timestamp strings into short display text. Each one builds its
 * own SimpleDateFormat, parses the ISO forms in UTC, reads fields through a Calendar in the device
 * zone, and falls back to "Unknown" or an empty string when parsing fails. Theme colors for tints
 * and snackbars all go through resolveThemeAttr, and no function keeps shared state.
 */
package app.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.util.PatternsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import extensions.isValidDateString
import snackbar.CustomSnackbar
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Loops an animated vector. The end callback restarts the same drawable, posted to the view's
 * queue so the restart runs after the callback returns. If create returns null, the view gets no
 * image and nothing starts.
 */
fun ImageView.animateVectorImage(@DrawableRes resId: Int) {
    val avd = AnimatedVectorDrawableCompat.create(context, resId)?.apply {
        registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                this@animateVectorImage.post { start() }
            }
        })
    }

    // The drawable is set before start is called. The null-safe cast then reads it back, so start
    // is skipped when create failed.
    setImageDrawable(avd)
    (drawable as Animatable?)?.start()
}

/**
 * Opens the system create-document picker with a suggested file name. The launcher's registered
 * callback receives the result of the picker.
 */
fun ActivityResultLauncher<Intent>.launchCreateDocument(title: String, mimeType: String) {
    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        setType(mimeType)
        putExtra(Intent.EXTRA_TITLE, title)
    }
    launch(intent)
}

/**
 * Wraps a plain-text send intent in a chooser titled by a string resource, so the user picks a
 * target app each time.
 */
fun shareText(context: Context, text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    context.startActivity(
        Intent.createChooser(
            intent,
            context.getString(com.branelor.solonia.R.string.share_intent_text)
        )
    )
}

/**
 * The result is truncated toward zero: 10.dpToPx at density 2.75 gives 27.5, so 27. It uses the
 * system display metrics rather than any specific context.
 */
val Int.dpToPx: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * requireActivity throws if the fragment is not attached. A null directory becomes the string
 * "null" through toString.
 */
val Fragment.picturesDirectory: String
    get() {
        val file = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return file.toString()
    }

/**
 * Converts "HH:mm" or "yyyy-MM-dd HH:mm" text, parsed in the device zone, into a 12-hour "hh:mm
 * AM/PM" string. Unparseable input gives an empty string.
 */
val String.formatTime: String
    get() {
        // longer values carry a date part in front of the time
        val pattern = if (length > 5) "yyyy-MM-dd HH:mm" else "HH:mm"
        val format = SimpleDateFormat(pattern, Locale.getDefault())

        val stringBuilder = StringBuilder()

        try {
            val calendar = Calendar.getInstance()
            val parse = format.parse(this)

            parse?.let {
                calendar.time = it

                // HOUR runs 0..11; e.g. "14:05" gives HOUR 2, AM_PM 1, so "02:05 PM".
                val amPm = if (calendar[Calendar.AM_PM] == Calendar.PM) "PM" else "AM"
                // Hour 0 of the 12-hour field is shown as 12. So "00:30" becomes "12:30 AM" and
                // "12:10" becomes "12:10 PM".
                val time =
                    if (calendar[Calendar.HOUR] == 0) "12" else "%02d".format(
                        calendar[Calendar.HOUR]
                    )

                stringBuilder.append("$time:${"%02d".format(calendar[Calendar.MINUTE])} $amPm")
            }
        } catch (parseException: ParseException) {
            parseException.printStackTrace()
        }

        return stringBuilder.toString().format()
    }

/**
 * Parses UTC strings with whole seconds, such as "2024-03-09T17:45:00Z", into "Mar 9", or "Mar 9
 * 2024" when includeYear is true. Month names come from the default locale. Input that fails the
 * check or the parse yields "Unknown".
 */
fun String.formatIsoDate(
    includeYear: Boolean = false
): String {
    val unknown = "Unknown"

    // Only strings that pass isValidDateString reach the parser; all others return "Unknown" at
    // once.
    return if (isValidDateString) {
        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            val timeZone = TimeZone.getTimeZone("UTC")
            simpleDateFormat.timeZone = timeZone

            val parse = simpleDateFormat.parse(this)
            val calendar = Calendar.getInstance()

            parse?.let { calendar.time = parse }
            // Changing the zone after setting the time keeps the instant and recomputes the
            // fields. For example, 23:30Z on Mar 9 reads as Mar 10 in a UTC+1 zone.
            calendar.timeZone = TimeZone.getDefault()

            // The year argument is always passed; with the two-placeholder pattern it is simply
            // ignored. MONTH runs 0..11, matching the indexes of shortMonths.
            String.format(
                if (includeYear) "%s %s %s" else "%s %s",
                DateFormatSymbols().shortMonths[calendar[Calendar.MONTH]],
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.YEAR]
            )
        } catch (parseException: ParseException) {
            parseException.printStackTrace()
            unknown
        }


    } else {
        unknown
    }
}

/**
 * Writes the instant in UTC with milliseconds, e.g. "2024-03-09T17:45:00.123Z", whatever the
 * device zone.
 */
fun Date.formatIsoTimestamp() : String {
    val format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
    val timeZone = TimeZone.getTimeZone("UTC")

    simpleDateFormat.timeZone = timeZone

    return simpleDateFormat.format(this)
}

/**
 * Gives the same month-day output as formatIsoDate. DateFormat.parse(String) stops after the
 * seconds and ignores the trailing fraction and 'Z'.
 */
fun formatMicrosDateOrDefault(
    date: String,
    includeYear: Boolean = false,
): String = with(date) {
    val description = "Unknown"

    if (isValidDateString) {
        // Input carries a six-digit fraction after the seconds, e.g.
        // "2024-03-09T17:45:00.123456Z"; parsing stops before it (S would count milliseconds).
        val format = "yyyy-MM-dd'T'HH:mm:ss"

        try {
            val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
            val timeZone = TimeZone.getTimeZone("UTC")

            simpleDateFormat.timeZone = timeZone

            val date = simpleDateFormat.parse(this)
            val calendar = Calendar.getInstance()

            date?.let { calendar.time = it }

            calendar.timeZone = TimeZone.getDefault()

            val dateString = if (includeYear) "%s %s %s" else "%s %s"
            String.format(
                dateString,
                DateFormatSymbols().shortMonths[calendar[Calendar.MONTH]],
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.YEAR]
            )
        } catch (parseException: ParseException) {
            parseException.printStackTrace()
            description
        }
    } else {
        description
    }
}

/**
 * Returns the time of day in the device zone as "h:mm AM/PM", with no zero padding on the hour.
 * For example, "2024-03-09T17:45:00.123456Z" on a UTC device gives "5:45 PM".
 */
fun formatMicrosTimeAmPm(date: String): String = with(date) {

    val format = "yyyy-MM-dd'T'HH:mm:ss"
    val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
    val timeZone = TimeZone.getTimeZone("UTC")

    simpleDateFormat.timeZone = timeZone

    val stringBuilder = StringBuilder()

    try {

        val calendar = Calendar.getInstance()
        // The zone is set before the time, so every field read below is in the device zone.
        calendar.timeZone = TimeZone.getDefault()

        val parse = simpleDateFormat.parse(this)
        parse?.let { date ->
            calendar.time = date

            val amPm = if (calendar[Calendar.AM_PM] == Calendar.PM) "PM" else "AM"
            val time =
                if (calendar[Calendar.HOUR] == 0) "12" else calendar[Calendar.HOUR]
            val minutes = "%02d".format(calendar[Calendar.MINUTE])

            stringBuilder.append("$time:$minutes $amPm")
        }

    } catch (parseException: ParseException) {
    }

    // A ParseException leaves the builder empty, so the result is then an empty string.
    stringBuilder.toString().format()
}

/**
 * Returns the last web URL found in the text, e.g. "see a.com and b.org" gives "b.org". Null,
 * empty or URL-free input gives an empty string.
 */
fun String?.lastMatch(): String {
    val text = orEmpty()

    val pattern = PatternsCompat.WEB_URL
    val matcher = pattern.matcher(text)

    var lastUrl = ""

    while (matcher.find()) lastUrl = matcher.group()

    // The found text is matched again as a whole, so it is returned only when it matches the
    // pattern on its own.
    return if (lastUrl.isNotEmpty() && pattern.matcher(lastUrl).matches()) lastUrl else ""
}

/**
 * resolveAttribute follows references because of the true flag, so for a color attribute data
 * holds the final color int.
 */
@ColorInt
fun Context.resolveThemeAttr(@AttrRes attrRes: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrRes, typedValue, true)

    return typedValue.data
}

/**
 * Clears focus from the optional target, then hides the soft keyboard for this view's window with
 * no flags.
 */
fun View.hideKeyboard(targetView: View? = null) {
    targetView?.clearFocus()

    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)

    (inputMethodManager as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Gives false when the view has no root insets, for instance before it is attached.
 */
val View.isImeVisible: Boolean
    get() = ViewCompat.getRootWindowInsets(this)?.run {
        isVisible(WindowInsetsCompat.Type.ime())
    } ?: false

/**
 * Builds and shows a two-button dialog. Each button only runs its callback, and the dialog closes
 * after either button, as AlertDialog does.
 */
@Suppress("LongParameterList")
fun Context.showConfirmDialog(
    titleId: Int = com.branelor.solonia.R.string.title,
    messageId: Int = com.branelor.solonia.R.string.message,
    onAcceptClick: () -> Unit = {},

    declineAction: () -> Unit = {},

    acceptButtonTextId: Int = com.branelor.solonia.R.string.accept_dialog,
    declineButtonTextId: Int = com.branelor.solonia.R.string.decline_dialog
) {
    MaterialAlertDialogBuilder(this).also { builder ->
        builder.setTitle(resources.getString(titleId))
        builder.setMessage(messageId)
        builder.setNegativeButton(resources.getString(declineButtonTextId)) { _, _ ->
            declineAction.invoke()
        }
        builder.setPositiveButton(resources.getString(acceptButtonTextId)) { _, _ ->
            onAcceptClick.invoke()
        }
    }.show()
}

/**
 * Starts navigation to the coordinates in the maps app whose package is set below. The coordinates
 * go in as given, so "48.1" and "11.5" give "google.navigation:q=48.1,11.5". If no such app
 * exists, ActivityNotFoundException shows a long toast instead.
 */
fun Context.openMapsNavigation(latitude: String, longitude: String) {
    try {
        val address =
            "google.navigation:q=%s,%s".format(latitude, longitude)
        val uri = Uri.parse(address)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            `package` = "com.google.android.apps.maps"
        }

        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(
            this,

            getString(com.branelor.solonia.R.string.install_maps),
            Toast.LENGTH_LONG
        ).show()
    }
}

/**
 * Does nothing on null. The tint color comes from the given context's current theme.
 */
fun Drawable?.tintDrawable(context: Context, @AttrRes colorAttrRes: Int) {
    this?.setTint(context.resolveThemeAttr(colorAttrRes))
}

@JvmOverloads
fun showStatusSnackbar(
    view: View,
    @StringRes message: Int,
    isError: Boolean = false,
    showButton: Boolean = false,
    buttonCallback: () -> Unit = {}
): Unit = with(view) {
    CustomSnackbar.make(
        parent = this,
        message = this.resources.getString(message),
        actionCallback = if (showButton) { { buttonCallback() } } else null,
        icon =
            if (isError) com.branelor.solonia.R.drawable.ic_error
            else com.branelor.solonia.R.drawable.ic_success,
        backgroundColor =
            if (isError) context.resolveThemeAttr(com.branelor.solonia.R.attr.colorError)
            else context.resolveThemeAttr(com.branelor.solonia.R.attr.colorSuccess),
        textColor =
            if (isError) context.resolveThemeAttr(com.branelor.solonia.R.attr.colorOnError)
            else context.resolveThemeAttr(com.branelor.solonia.R.attr.colorOnSuccess),
    )?.show()
}

/**
 * Same selection of colors and icon as showStatusSnackbar, but it takes literal text and is called
 * on the parent view.
 */
fun View.showStatusSnackbarText(
    stringValue: String,
    isError: Boolean = false,
    showButton: Boolean = false,
    buttonCallback: () -> Unit = {}
) {
    CustomSnackbar.make(
        parent = this,
        message = stringValue,
        actionCallback = if (showButton) { { buttonCallback() } } else null,
        icon =
            if (isError) com.branelor.solonia.R.drawable.ic_error
            else com.branelor.solonia.R.drawable.ic_success,
        backgroundColor =
            if (isError) context.resolveThemeAttr(com.branelor.solonia.R.attr.colorError)
            else context.resolveThemeAttr(com.branelor.solonia.R.attr.colorSuccess),
        textColor =
            if (isError) context.resolveThemeAttr(com.branelor.solonia.R.attr.colorOnError)
            else context.resolveThemeAttr(com.branelor.solonia.R.attr.colorOnSuccess),
    )?.show()
}
