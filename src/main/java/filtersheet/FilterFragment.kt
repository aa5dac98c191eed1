package filtersheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branelor.solonia.databinding.FilterFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A picker sheet over items of type T, with a search field. Its arguments (title, items,
 * selected_items, single_selection, min_one_selected, list_headers, is_search_active) describe
 * the list; keyMapper gives an item's key, selectionMapper its label, and selectionListener
 * receives the items picked. The selection callbacks are set by the screen that shows it.
 */
class FilterFragment<T> : BottomSheetDialogFragment() {
    lateinit var binding: FilterFragmentBinding

    var keyMapper: ((T) -> Any?)? = null

    var selectionMapper: ((T) -> String)? = null

    var selectionListener: ((List<T>) -> Unit)? = null

    lateinit var onSingleSelection: (T) -> Unit

    lateinit var onMultiSelection: (List<T>) -> Unit

    lateinit var onNoFilterSelected: () -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FilterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object
}
