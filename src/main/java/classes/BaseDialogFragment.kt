package classes

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ListAdapter

/**
 * Base of the app's list dialogs: the list's adapter receives the items to show.
 */
open class BaseDialogFragment : DialogFragment() {
    /**
     * Must be set before items are submitted; reading it earlier throws.
     */
    lateinit var adapter: ListAdapter<Any, *>

    companion object {
        const val DEFAULT_CONSTANT = 0
    }
}
