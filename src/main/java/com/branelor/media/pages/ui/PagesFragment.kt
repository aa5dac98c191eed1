/*
 * Wires a new PagesAdapter into the list and feeds it the view model's pages, while the toolbar
 * takes the open section's name.
 */
package com.branelor.media.pages.ui

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.util.BaseBindingFragment
import com.branelor.solonia.R
import com.branelor.solonia.databinding.SectionFragmentBinding

/** The school's pages section: the section's blocks, each a title and its expandable text. */
class PagesFragment : BaseBindingFragment<SectionFragmentBinding>() {

    val viewModel: PagesViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId(): Int = R.layout.section_fragment

    override fun setupViews() {
        val adapter = PagesAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.currentSection.observe(viewLifecycleOwner) { binding.toolbar.title = it.name }
        // Each emitted list replaces the adapter's items whole. A failed load arrives as an empty
        // list and clears the rows.
        viewModel.pages.observe(viewLifecycleOwner) { adapter.items = it }
    }
}
