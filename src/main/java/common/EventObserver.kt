package common

import androidx.lifecycle.Observer
import app.ui.util.Event

/**
 * Observes events and hands each one's content on once.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // A null event, or one whose content was already handled, passes nothing on.
        event?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
