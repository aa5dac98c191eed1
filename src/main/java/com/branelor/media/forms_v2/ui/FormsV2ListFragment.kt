/*
 * Shows the selected school's forms as a paged list under a toolbar titled with the open section's
 * name. The view model is built lazily through viewModelFactory, and the list adapter is created
 * in onViewCreated. Tapping a row navigates to the form details screen with the form's id as the
 * "form_id" argument.
 */
package com.branelor.media.forms_v2.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DataObserver
import com.branelor.solonia.R
import com.branelor.solonia.databinding.SectionFragmentBinding
import dagger.android.support.AndroidSupportInjection

/**
 * The school's forms, listed page by page.
 */
class FormsV2ListFragment : Fragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * First read in onViewCreated, so viewModelFactory must be set by then or the lateinit read
     * throws.
     */
    val viewModel: FormsV2ListViewModel by viewModels { viewModelFactory }

    lateinit var binding: SectionFragmentBinding

    /** The adapter of the paged forms list. */
    lateinit var adapter: PagedListAdapter<Any, RecyclerView.ViewHolder>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SectionFragmentBinding.inflate(inflater, container, false)
        // Lets bindings in the layout observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * A null form id is passed as it is, and the details screen then shows an empty title through
     * orEmpty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A row opens its form.
        adapter = FormsV2Adapter { form ->
            NavHostFragment.findNavController(this).navigate(R.id.formV2DetailsFragment, bundleOf("form_id" to form.id))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.currentSection.observe(viewLifecycleOwner) { binding.toolbar.title = it.name }
        viewModel.forms.observe(viewLifecycleOwner, DataObserver(this))
    }
}
