/*
 * Shows the open dining section: the toolbar is titled with the section's name, and an action
 * button that is always visible is labelled from the school's non-discrimination statement. Both
 * observers are tied to the view lifecycle.
 */
package com.branelor.media.dining.ui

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
 * The school's dining menus; its footer opens the non-discrimination statement in the web view.
 */
class DiningFragment : Fragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before viewModel is
        // first read.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    val viewModel: DiningViewModel by viewModels { viewModelFactory }

    lateinit var binding: SectionFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SectionFragmentBinding.inflate(inflater, container, false)
        // Binding expressions observe LiveData through the view's lifecycle owner.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The statement link, named with the statement's title when the school gives one.
        binding.sectionAction.visibility = View.VISIBLE
        binding.sectionAction.setOnClickListener(ClickDispatcher(this))
        viewModel.currentSection.observe(viewLifecycleOwner) { binding.toolbar.title = it.name }
        // When loading fails the view model emits an empty statement, so a null title makes the
        // label fall back to the generic string resource.
        viewModel.nonDiscriminationStatement.observe(viewLifecycleOwner) { statement ->
            binding.sectionAction.text = statement.title ?: getString(R.string.non_discrimination_statement)
        }
    }
}
