package app.ui.util

/**
 * A value meant to be acted on once (a navigation, a message): observers that use
 * getContentIfNotHandled see it only the first time; content is always readable.
 */
open class Event<out T>(val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * The first call returns the content and sets the flag; every later call returns null.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }
}
