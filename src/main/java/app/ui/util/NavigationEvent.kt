package app.ui.util

import androidx.navigation.NavDirections

/**
 * What a view model asks its screen's navigation to do.
 */
sealed class NavigationEvent {
    class Navigate(@JvmField val directions: NavDirections) : NavigationEvent()

    /**
     * A single object: every back request is the same value, wrapped in a new Event each time.
     */
    object Back : NavigationEvent()
}
