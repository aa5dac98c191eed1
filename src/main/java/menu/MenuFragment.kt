package menu

import androidx.fragment.app.viewModels
import app.ui.util.BaseBindingFragment
import com.branelor.solonia.R
import d5.SchoolsMenuViewModel
import ui.schoolsmenu.SchoolsMenuFragmentBinding

/**
 * The schools menu shown over the main screen: the user's schools, with a button that opens
 * or closes their list.
 */
class MenuFragment : BaseBindingFragment<SchoolsMenuFragmentBinding>() {
    val viewModel: SchoolsMenuViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.schools_menu_fragment

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }
}
