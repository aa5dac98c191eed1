package com.branelor.media.feed.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.filters.FiltersDialogFragment
import app.ui.util.BaseBindingFragment
import com.branelor.solonia.R
import com.branelor.solonia.databinding.SectionFragmentBinding

/**
 * A school-side section screen: it opens for its section, titled with the section's name, and
 * offers the section's filters when it has some.
 */
open class SectionFragment : BaseBindingFragment<SectionFragmentBinding>() {

    /**
     * The factory comes from the base fragment; viewModel is created on first access.
     */
    val viewModel: SectionViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId(): Int = R.layout.section_fragment

    override fun setupViews() {
        viewModel.currentSection.observe(viewLifecycleOwner) { section ->
            binding.toolbar.title = section.name
            // The filters are the section's links, so a section without links hides the filter
            // control.
            binding.sectionAction.visibility = if (section.links.isEmpty()) View.GONE else View.VISIBLE
            showSelectedFilter()
        }
        // A new selection only renames the control.
        viewModel.selectedFilterId.observe(viewLifecycleOwner) { showSelectedFilter() }
        binding.sectionAction.setOnClickListener { showFilters() }
    }

    /** The filter control names the chosen filter, or asks for one. */
    private fun showSelectedFilter() {
        // No selection, or an id not among the filters, shows the generic "filters" label.
        val selected = viewModel.filters().firstOrNull { it.id == viewModel.selectedFilterId.value }
        binding.sectionAction.text = selected?.name ?: getString(R.string.filters)
    }

    /** Opens the filter picker over the section's filters; its choice becomes the section's selection. */
    fun showFilters() {
        val dialog = FiltersDialogFragment()
        // With no selection, the picker receives 0L as selected_filter_id.
        dialog.arguments = bundleOf(
            "filters" to viewModel.filters(),
            "selected_filter_id" to (viewModel.selectedFilterId.value ?: 0L)
        )
        // The pick is stored before the dialog is dismissed.
        dialog.onFilterIdSelected = { id ->
            viewModel.onFilterIdSelected(id)
            dialog.dismiss()
        }
        // Shown on the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(childFragmentManager, FiltersDialogFragment::class.java.simpleName)
    }
}
