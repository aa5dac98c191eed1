package app.streams

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.stream.StreamItem
import app.ui.util.Event
import app.ui.util.showStatusSnackbarText
import com.branelor.rooms.streams.ui.StreamsFragment

/**
 * The class stream's observers (StreamsFragment): 0 the posts go to the list, 1 a newly selected
 * class reloads them, 2 keeps the stream badge flowing (the binding shows it), 3 shows a message.
 */
class StreamsObserver(private val fragment: StreamsFragment, private val index: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (index) {
            // A null list clears the adapter's items.
            0 -> fragment.adapter.submitList(value as PagedList<StreamItem>?)
            1 -> fragment.viewModel.reloadStreams()
            2 -> Unit
            else -> (value as Event<String>?)?.getContentIfNotHandled()?.let {
                fragment.requireView().showStatusSnackbarText(it)
            }
        }
    }
}
