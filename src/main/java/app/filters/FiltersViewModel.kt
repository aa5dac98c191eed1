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

    /** The sheet's choice: the checked filter becomes the pending one. */
    fun onChoose() {
        selectedFilterId.value?.let { mutablePendingFilterId.value = it }
    }

    /** The sheet's clear: no filter (id 0) becomes the pending one, and the sheet closes. */
    fun onClear() {
        mutablePendingFilterId.value = 0L
        mutableClearEvent.value = Unit
    }
}
