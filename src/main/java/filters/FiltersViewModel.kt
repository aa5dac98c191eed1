package filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.providers.FilterItem

/**
 * The filters of a list, by position: updateFilter sets the choices of the positions from
 * rangeStart to rangeEnd.
 */
class FiltersViewModel : ViewModel() {
    @JvmField
    val rangeStart: LiveData<Int> = MutableLiveData()

    @JvmField
    val rangeEnd: LiveData<Int> = MutableLiveData()

    /**
     * Starts empty, so a position never set has no entry.
     */
    private val mutableFilters = MutableLiveData<Map<Int, List<FilterItem>>>(emptyMap())
    val filters: LiveData<Map<Int, List<FilterItem>>> = mutableFilters

    companion object {
        @JvmStatic
        fun updateFilter(viewModel: FiltersViewModel, index: Int, filters: List<FilterItem>) {
            // Builds a new map so observers get a fresh value. Setting a position again keeps only
            // its latest list.
            viewModel.mutableFilters.value = viewModel.mutableFilters.value.orEmpty() + (index to filters)
        }
    }
}
