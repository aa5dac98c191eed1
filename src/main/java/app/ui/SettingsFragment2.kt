package app.ui

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ListAdapter
import app.settings.pushgroups.ProfileViewModel
import app.ui.settings.SettingsBinding
import app.ui.util.BaseBindingFragment
import com.branelor.solonia.R

/**
 * The profile screen shown over the main screen: language, school, organizations, push groups,
 * legal pages, the app's version and logout; it opens the settings and the ward picker.
 */
class SettingsFragment2 : BaseBindingFragment<SettingsBinding>() {
    val viewModel: ProfileViewModel by viewModels()

    /** The adapter of the screen's list. */
    lateinit var adapter: ListAdapter<Any, *>

    override fun getLayoutId(): Int = R.layout.settings

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
        binding.setAppVersion(requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName)
    }
}
