package common

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a short message at the bottom of the screen; errors stay a little longer.
 */
fun View.showSnackbar(message: String, isError: Boolean) {
    // The view is only used to find a parent that can host the snackbar.
    Snackbar.make(this, message, if (isError) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
}
