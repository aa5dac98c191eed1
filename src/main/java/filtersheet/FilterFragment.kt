package filtersheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import app.clicks.ClickDispatcher
import app.ui.DataObserver
import com.branelor.solonia.databinding.FilterFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A picker sheet over items of type T, with a search field. Its arguments (title, items,
 * selected_items, single_selection, min_one_selected, list_headers, is_search_active) describe
 * the list; keyMapper gives an item's key, selectionMapper its label, and selectionListener
 * receives the items picked. Unless the screen that shows it sets the selection callbacks, they
 * hand the choice to selectionListener.
 */
class FilterFragment<T> : BottomSheetDialogFragment() {
    lateinit var binding: FilterFragmentBinding

    var keyMapper: ((T) -> Any?)? = null

    var selectionMapper: ((T) -> String)? = null

    var selectionListener: ((List<T>) -> Unit)? = null

    lateinit var onSingleSelection: (T) -> Unit

    lateinit var onMultiSelection: (List<T>) -> Unit

    lateinit var onNoFilterSelected: () -> Unit

    /** The items picked when the picker is done; DataObserver hands them to the selection callbacks. */
    val mutableSelection = MutableLiveData<List<T>>()

    /** Whether one item at most may be picked (argument "single_selection"). */
    val singleSelection: Boolean get() = requireArguments().getBoolean("single_selection")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each is set only when the showing screen has not set it before onCreate. A single pick
        // reaches selectionListener as a one-item list, and no pick as an empty list.
        if (!::onSingleSelection.isInitialized) onSingleSelection = { selectionListener?.invoke(listOf(it)) }
        if (!::onMultiSelection.isInitialized) onMultiSelection = { selectionListener?.invoke(it) }
        if (!::onNoFilterSelected.isInitialized) onNoFilterSelected = { selectionListener?.invoke(emptyList()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FilterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = requireArguments()
        binding.title.text = arguments.getString("title")
        binding.title.setOnClickListener(ClickDispatcher(this))
        // When the search is not active, only the search icon shows.
        binding.searchView.isIconified = !arguments.getBoolean("is_search_active")
        val items = (arguments.getSerializable("items") as Array<*>?).orEmpty().map { it as T }
        // Selection is matched by key, so a selected item only needs the same key as a listed
        // item, not to be the same object.
        val selectedKeys = (arguments.getSerializable("selected_items") as Array<*>?).orEmpty().map { key(it as T) }
        items.forEach { item ->
            val button: CompoundButton = if (singleSelection) RadioButton(requireContext()) else CheckBox(requireContext())
            button.id = View.generateViewId()
            button.text = selectionMapper?.invoke(item) ?: item.toString()
            // The tag carries the item, which the done button reads back.
            button.tag = item
            binding.itemsList.addView(button)
            button.isChecked = key(item) in selectedKeys
        }
        // The search shows only the items whose label holds the query.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                buttons().forEach {
                    // The match ignores case. An empty or null query shows every item.
                    it.visibility = if (it.text.contains(newText.orEmpty(), true)) View.VISIBLE else View.GONE
                }
                return true
            }
        })
        binding.done.setOnClickListener {
            // Checked items in list order, including ones the search has hidden.
            mutableSelection.value = buttons().filter { it.isChecked }.map { it.tag as T }
        }
        // Tied to the view lifecycle, so delivery stops once the view is destroyed.
        mutableSelection.observe(viewLifecycleOwner, DataObserver(this))
    }

    /**
     * With no keyMapper, or when it returns null, the item is its own key.
     */
    private fun key(item: T): Any? = keyMapper?.invoke(item) ?: item

    /**
     * Assumes every child of itemsList is one of the buttons added above.
     */
    private fun buttons(): List<CompoundButton> =
        (0 until binding.itemsList.childCount).map { binding.itemsList.getChildAt(it) as CompoundButton }
}
