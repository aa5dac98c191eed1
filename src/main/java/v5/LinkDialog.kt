/*
 * Dialog fragment showing the link_form layout. onCreateView data-binds it detached from the
 * container and stores the binding. The add button's clicks go to a ClickDispatcher made with this
 * dialog.
 */
package v5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher
import app.ui.binding2.LinkFormBinding
import com.branelor.solonia.R

/**
 * Asks for a web link; the add button hands a valid one to onLinkInserted (ClickDispatcher).
 */
class LinkDialog : DialogFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: LinkFormBinding

    /**
     * The opener sets this to get the link; the default ignores it.
     */
    var onLinkInserted: (String) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.link_form, container, false)
        binding.addButton.setOnClickListener(ClickDispatcher(this))
        return binding.root
    }
}
