package settings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di.providers.PushGroup
import app.settings.pushgroups.SettingsViewModel
import app.ui.DataObserver
import com.branelor.solonia.R
import com.google.android.material.switchmaterial.SwitchMaterial
import dagger.android.support.AndroidSupportInjection

/**
 * The settings screen, the start of the settings graph the profile screen opens: the school's
 * push groups, each with a switch that is on while the user has the group enabled and that
 * subscribes or unsubscribes the user when flipped.
 */
class SettingsFragment : Fragment(R.layout.settings_fragment) {
    /**
     * Set by injection in onAttach; touching viewModel before then throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, through the injected factory.
     */
    val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both sources redraw the whole list, so whichever changes last draws it; either may still
        // be unset.
        viewModel.pushGroups.observe(viewLifecycleOwner, DataObserver(viewModel))
        viewModel.result.observe(viewLifecycleOwner) { showPushGroups(view) }
        viewModel.enabledPushGroups.observe(viewLifecycleOwner) { showPushGroups(view) }
    }

    private fun showPushGroups(view: View) {
        val list = view.findViewById<LinearLayout>(R.id.push_groups_list)!!
        // Rebuilt from scratch on each change; the old switches and their listeners are dropped.
        list.removeAllViews()
        // Unset data reads as empty, so nothing is checked and no switch is drawn.
        val enabled = viewModel.enabledPushGroups.value.orEmpty()
        (viewModel.result.value as? List<*>).orEmpty().filterIsInstance<PushGroup>().forEach { group ->
            list.addView(SwitchMaterial(requireContext()).apply {
                text = group.pushType
                // Set before the listener is attached, so drawing the current state sends no
                // change.
                isChecked = group in enabled
                setOnCheckedChangeListener { _, isChecked -> viewModel.setPushGroupEnabled(group, isChecked) }
            })
        }
    }
}
