package menu

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.BaseBindingFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.solonia.R
import core_ui.adapter.TextRowAdapter
import feed.FeedPage
import ui.schoolsmenu.SchoolsMenuFragmentBinding

/**
 * The schools menu shown over the main screen: the user's schools, with a button that opens
 * or closes their list. A school tapped becomes the selected one; the close button closes the menu.
 */
class MenuFragment : BaseBindingFragment<SchoolsMenuFragmentBinding>() {
    val viewModel: SchoolsMenuViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.schools_menu_fragment

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun setupViews() {
        // Works only when hosted by MainActivity; any other activity throws ClassCastException
        // here.
        val activity = requireActivity() as MainActivity
        // Items are FeedPage values; a tap selects that organization, then closes the menu.
        val schools = TextRowAdapter({ (it as FeedPage).name }) { school ->
            activity.viewModel.selectOrganization((school as FeedPage).id)
            activity.popTopFragment()
        }
        // The !! fails at once if the layout lacks the list.
        val list = binding.root.findViewById<RecyclerView>(R.id.rv_schools_menu_fragment)!!
        list.adapter = schools
        // Observed with the view's lifecycle, so updates stop when the view is destroyed.
        activity.viewModel.organizationRepository.organizations.asLiveData()
            .observe(viewLifecycleOwner) { schools.submitList(it) }
        viewModel.showSchoolListing.observe(viewLifecycleOwner) { list.isVisible = it }
        binding.closeButton.setOnClickListener { activity.popTopFragment() }
    }
}
