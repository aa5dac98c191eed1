/*
 * Shows the open athletics section. The toolbar takes the section's name, and the action button is
 * shown only while the sports list is non-empty. The text below lists the picked sports' names,
 * separated by commas, and is hidden when none are picked. Each observer is bound to the view
 * lifecycle, so it stops with the view.
 */
package com.branelor.media.athletics.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.clicks.ClickDispatcher
import com.branelor.solonia.R
import com.branelor.solonia.databinding.SectionFragmentBinding
import dagger.android.support.AndroidSupportInjection

/**
 * The school's athletics; its sport picker narrows the sports shown.
 */
class AthleticsFragment : Fragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory exists when the viewModels
        // delegate first builds the view model.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    val viewModel: AthleticsViewModel by viewModels { viewModelFactory }

    lateinit var binding: SectionFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SectionFragmentBinding.inflate(inflater, container, false)
        // Lets binding expressions that read LiveData follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sport picker opens once the section's sports have come.
        binding.sectionAction.setText(R.string.choose_team_sport)
        binding.sectionAction.setOnClickListener(ClickDispatcher(this))
        viewModel.currentSection.observe(viewLifecycleOwner) { binding.toolbar.title = it.name }
        viewModel.sports.observe(viewLifecycleOwner) {
            binding.sectionAction.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.selectedSports.observe(viewLifecycleOwner) { sports ->
            binding.sectionText.text = sports.joinToString(", ") { it.name }
            // For example, picking Soccer and Tennis shows "Soccer, Tennis", while an empty pick
            // hides the text.
            binding.sectionText.visibility = if (sports.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
