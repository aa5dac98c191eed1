/*
 * Lists the open section's staff and titles the toolbar with the section's name. The row listener
 * navigates to the details bottom sheet and passes the tapped member as its argument.
 */
package com.branelor.media.staff.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.util.BaseBindingFragment
import com.branelor.solonia.R
import com.branelor.solonia.databinding.SectionFragmentBinding
import staffui.StaffSelectionListener

/**
 * The school's staff directory: the section's staff, one row each; a tapped row opens the
 * member's details sheet.
 */
class StaffFragment : BaseBindingFragment<SectionFragmentBinding>() {

    val viewModel: StaffViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId(): Int = R.layout.section_fragment

    override fun setupViews() {
        // The listener's first argument is ignored. The member travels as a Serializable under
        // "staff_member", the key StaffDetailBottomSheet reads back.
        val adapter = StaffAdapter(StaffSelectionListener { _, member ->
            NavHostFragment.findNavController(this)
                .navigate(R.id.staffDetailBottomSheet, bundleOf("staff_member" to member))
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.currentSection.observe(viewLifecycleOwner) { binding.toolbar.title = it.name }
        // Each loaded list replaces the rows, and a failed load shows none.
        viewModel.staff.observe(viewLifecycleOwner) { adapter.items = it }
    }
}
