package feedpages

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.activity.MainActivity
import com.branelor.solonia.R
import core_ui.adapter.TextRowAdapter
import feed.FeedPage

/**
 * The organization's pages, shown over the main screen: the pages it was opened with, by name; a
 * page tapped becomes the selected organization.
 */
class FeedPagesFragment : Fragment(R.layout.list_screen) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as MainActivity
        // Missing arguments give empty arrays and therefore an empty list.
        val ids = requireArguments().getLongArray(IDS) ?: LongArray(0)
        val names = requireArguments().getStringArray(NAMES) ?: emptyArray()
        view.findViewById<TextView>(R.id.tv_list_title)!!.setText(R.string.feed_pages)
        // Rows are positions. A position indexes both arrays, which newInstance fills in the same
        // order.
        val adapter = TextRowAdapter({ names[it as Int] }) {
            // The organization is selected first; then the overlay closes.
            activity.viewModel.selectOrganization(ids[it as Int])
            activity.popTopFragment()
        }
        view.findViewById<RecyclerView>(R.id.rv_list)!!.adapter = adapter
        adapter.submitList(names.indices.toList())
    }

    companion object {
        private const val IDS = "ids"
        private const val NAMES = "names"

        /** The overlay for these pages (MainActivityObserver kind 11). */
        @JvmStatic
        fun newInstance(pages: Array<FeedPage>) = FeedPagesFragment().apply {
            // ids and names are parallel: entry i of each comes from pages[i].
            arguments = bundleOf(IDS to pages.map { it.id }.toLongArray(), NAMES to pages.map { it.name }.toTypedArray())
        }
    }
}
