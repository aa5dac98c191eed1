/*
 * Builds a long-duration snackbar but does not show it; the caller calls show on the result.
 */
package snackbar

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.branelor.solonia.R
import com.google.android.material.snackbar.Snackbar

/** A snackbar in the given colours with an icon before its text and, with a callback, a button. */
object CustomSnackbar {
    fun make(
        parent: View,
        message: String,
        actionCallback: (() -> Unit)?,
        @DrawableRes icon: Int,
        @ColorInt backgroundColor: Int,
        @ColorInt textColor: Int
    ): Snackbar {
        val snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(backgroundColor)
            .setTextColor(textColor)
        // The icon goes on the text's start side, so it is on the right in right-to-left layouts.
        // The zeros leave the other sides empty, and a missing text view skips the icon.
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        if (actionCallback != null) {
            // The button uses the text colour and runs the callback. With a null callback there is
            // no button.
            snackbar.setAction(R.string.snackbar_action) { actionCallback() }.setActionTextColor(textColor)
        }
        return snackbar
    }
}
