package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections

/**
 * Base of the app's view models: they navigate through their screen (BaseBindingFragment observes
 * navigationCommands).
 */
open class BaseViewModel : ViewModel() {
    /**
     * Only the view model posts; screens see the read-only LiveData.
     */
    private val mutableNavigationCommands = MutableLiveData<Event<NavigationEvent>>()
    val navigationCommands: LiveData<Event<NavigationEvent>> = mutableNavigationCommands

    /**
     * Setting value must happen on the main thread. Every call wraps a new Event, so the same
     * directions sent twice are both followed.
     */
    fun navigate(directions: NavDirections) {
        mutableNavigationCommands.value = Event(NavigationEvent.Navigate(directions))
    }

    fun navigateBack() {
        mutableNavigationCommands.value = Event(NavigationEvent.Back)
    }
}
