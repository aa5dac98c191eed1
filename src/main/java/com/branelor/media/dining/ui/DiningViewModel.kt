package com.branelor.media.dining.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The dining screen's state: the statement its footer link opens. */
class DiningViewModel : ViewModel() {
    val nonDiscriminationStatement: LiveData<NonDiscriminationStatement> = MutableLiveData()
}
