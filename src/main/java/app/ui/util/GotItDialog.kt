/*
 * Shows an alert whose title and message are two string resources stored in the fragment's
 * arguments. show() creates the dialog, sets those arguments and the callback, then adds it under
 * the class's simple name as tag.
 */
package app.ui.util

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.branelor.solonia.R

/**
 * A notice with a title, a message and one "Got it" button, which runs the given callback.
 */
class GotItDialog : DialogFragment() {
    /**
     * Kept only on this instance and not in the arguments, so a dialog the framework recreates
     * from its arguments has no callback and its button just dismisses it.
     */
    var onGotIt: (() -> Unit)? = null

    fun onGotItPressed() {
        onGotIt?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getInt(TITLE))
            .setMessage(requireArguments().getInt(MESSAGE))
            .setPositiveButton(R.string.got_it) { _, _ -> onGotItPressed() }
            .create()

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, @StringRes title: Int, @StringRes message: Int, onGotIt: () -> Unit) {
            val dialog = GotItDialog()
            dialog.arguments = bundleOf(TITLE to title, MESSAGE to message)
            dialog.onGotIt = onGotIt
            dialog.show(fragmentManager, GotItDialog::class.java.simpleName)
        }
    }
}
