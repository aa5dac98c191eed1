/*
 * Titles the toolbar with the home section's name and shows the school's home text.
 */
package com.branelor.media.home.ui

import android.view.View
import androidx.fragment.app.viewModels
import app.ui.util.BaseBindingFragment
import com.branelor.solonia.R
import com.branelor.solonia.databinding.SectionFragmentBinding

/**
 * The school's home section: its name in the toolbar and the school's home text.
 */
class HomeFragment : BaseBindingFragment<SectionFragmentBinding>() {

    val viewModel: HomeViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId(): Int = R.layout.section_fragment

    override fun setupViews() {
        // The section is null when the school has no HOME section, which gives an empty title.
        viewModel.currentSection.observe(viewLifecycleOwner) { binding.toolbar.title = it?.name.orEmpty() }
        viewModel.text.observe(viewLifecycleOwner) { text ->
            binding.sectionText.text = text
            // Empty text hides the view instead of leaving a blank gap.
            binding.sectionText.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
