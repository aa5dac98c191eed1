package d5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The schools menu's state: whether the list of schools is open, and the hint and button texts
 * for the closed and the open menu.
 */
class SchoolsMenuViewModel : ViewModel() {
    val mutableShowSchoolListing = MutableLiveData(false)
    val showSchoolListing: LiveData<Boolean> = mutableShowSchoolListing

    val tooltipText: StateFlow<String?> = MutableStateFlow(null)
    val expandedTooltipText: StateFlow<String?> = MutableStateFlow(null)
    val buttonText: StateFlow<String?> = MutableStateFlow(null)
    val expandedButtonText: StateFlow<String?> = MutableStateFlow(null)
}
