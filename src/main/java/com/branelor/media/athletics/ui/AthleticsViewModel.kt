package com.branelor.media.athletics.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The athletics screen's state: the school's sports and those the user picked to follow.
 */
class AthleticsViewModel : ViewModel() {
    val sports: LiveData<List<Sport>> = MutableLiveData()

    val mutableSelectedSports = MutableLiveData<List<Sport>>()
    val selectedSports: LiveData<List<Sport>> = mutableSelectedSports

    val filterItemMapper = FilterItemMapper()
}
