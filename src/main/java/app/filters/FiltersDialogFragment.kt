/*
 * Shows a bottom sheet of single-choice filter rows built from the "filters" argument, and closes
 * when the view model signals clear. Checking a row stores that row's filter id as the view
 * model's selected id. Only the view model's pending id, set by its onChoose or onClear, reaches
 * onFilterIdSelected. The row matching "selected_filter_id" starts out checked.
 */
package app.filters

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.branelor.core_ui.models.IdName
import com.branelor.solonia.R
import com.branelor.solonia.databinding.FiltersDialogBinding
import com.branelor.solonia.databinding.FiltersDialogItemBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.isValidId

class FiltersDialogFragment : BottomSheetDialogFragment() {
    /**
     * The owner producer returns this fragment, so the view model is scoped to the sheet itself.
     */
    val viewModel by viewModels<FiltersViewModel>({ this })
    lateinit var binding: FiltersDialogBinding
    var onFilterIdSelected: ((Long) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    companion object { const val DEFAULT_VALUE = 0 }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setOnShowListener {
            // Opens the sheet fully expanded.
            findViewById<View?>(R.id.design_bottom_sheet)?.let { v -> BottomSheetBehavior.from(v).state = BottomSheetBehavior.STATE_EXPANDED }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FiltersDialogBinding.inflate(inflater, container, false).let {
            binding = it
            it.lifecycleOwner = viewLifecycleOwner
            binding.vm = viewModel
            it.root
        }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val filters = requireArguments().getSerializable("filters") as Array<IdName>
        val itemInflater = LayoutInflater.from(requireContext())
        // Rows are added in array order, so a row's child index equals its filter's array index,
        // which the listener relies on.
        filters.forEach { item -> binding.filtersList.addView(FiltersDialogItemBinding.inflate(itemInflater, binding.filtersList, false).apply { filter = item.name }.root) }
        // For filters with ids 7 and 9, checking the second row gives child index 1 and stores id
        // 9.
        binding.filtersList.setOnCheckedChangeListener { group, id ->
            if (id != DEFAULT_VALUE) (filters[group.indexOfChild(group.findViewById(id))].id).let { viewModel.mutableSelectedFilterId.value = it }
        }
        // getLong gives 0 when the key is absent.
        val selectedId = requireArguments().getLong("selected_filter_id")
        if (selectedId.isValidId()) {
            // a missing filter gives index -1, for which getChildAt returns null
            val index = filters.indexOfFirst { it.id == selectedId }; binding.filtersList.getChildAt(index)?.let { binding.filtersList.check(it.id) }
        }
        viewModel.pendingFilterId.observe(viewLifecycleOwner) { onFilterIdSelected?.invoke(it) }
        viewModel.clearEvent.observe(viewLifecycleOwner) { dismiss() }
    }
}
