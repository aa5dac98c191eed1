package app.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FiltersViewModel : ViewModel() {
    /**
     * Written by the radio group on every check; pendingFilterId is kept separate from it.
     */
    val mutableSelectedFilterId = MutableLiveData<Long>()
    val selectedFilterId: LiveData<Long> = mutableSelectedFilterId
    val mutablePendingFilterId = MutableLiveData<Long>()
    val pendingFilterId: LiveData<Long> = mutablePendingFilterId
    val mutableClearEvent = MutableLiveData<Any>()
    val clearEvent: LiveData<Any> = mutableClearEvent
}
