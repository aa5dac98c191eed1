package staff

import android.view.View

/**
 * Shows and hides a screen's progress indicator (when the screen has one).
 */
class ProgressHelper(private val progressView: View? = null) {
    @JvmOverloads
    fun hide(onHidden: (() -> Unit)? = null) {
        // Without a progress view, onHidden still runs right away.
        progressView?.visibility = View.GONE
        onHidden?.invoke()
    }
}
