package com.branelor.media.forms_v2.ui

import app.ui.util.BaseBindingFragment
import com.branelor.solonia.R
import com.branelor.solonia.databinding.SectionFragmentBinding

/**
 * One form of the forms list, opened from its row (argument "form_id"), titled with the form's
 * id.
 */
class FormV2DetailsFragment : BaseBindingFragment<SectionFragmentBinding>() {

    override fun getLayoutId(): Int = R.layout.section_fragment

    override fun setupViews() {
        // requireArguments throws when the fragment is opened with no arguments; a missing form_id
        // gives an empty title.
        binding.toolbar.title = requireArguments().getString("form_id").orEmpty()
    }
}
