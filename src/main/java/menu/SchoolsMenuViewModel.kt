package menu

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.branelor.solonia.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The schools menu's state: whether the list of schools is open, and the hint and button texts
 * for the closed and the open menu.
 */
class SchoolsMenuViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts false, so the list stays hidden until something sets it true.
     */
    val mutableShowSchoolListing = MutableLiveData(false)
    val showSchoolListing: LiveData<Boolean> = mutableShowSchoolListing

    /**
     * The texts are read from resources once, when the view model is created, and do not follow a
     * later locale change.
     */
    val tooltipText: StateFlow<String?> = MutableStateFlow(application.getString(R.string.schools_menu_tooltip))
    val expandedTooltipText: StateFlow<String?> =
        MutableStateFlow(application.getString(R.string.schools_menu_tooltip_expanded))
    val buttonText: StateFlow<String?> = MutableStateFlow(application.getString(R.string.schools_menu_button))
    val expandedButtonText: StateFlow<String?> =
        MutableStateFlow(application.getString(R.string.schools_menu_button_expanded))
}
