/*
 * Debounces typing in the documents search box: each text change cancels the fragment's pending
 * search job. For a query of three or more characters, it then starts a new job that runs the view
 * model's search after 800 ms without further typing.
 */
package app.clicks

import androidx.appcompat.widget.SearchView
import com.branelor.app.documents.ui.DocumentsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DocumentsSearchListener(private val fragment: DocumentsFragment) : SearchView.OnQueryTextListener {
    /**
     * Submitting only clears and collapses the search box and reports the event as handled; it
     * never starts a search itself.
     */
    override fun onQueryTextSubmit(searchText: String?): Boolean {
        fragment.searchView.clearFocus()
        fragment.searchView.setQuery("", false)
        fragment.searchMenuItem.collapseActionView()
        return true
    }

    override fun onQueryTextChange(searchText: String?): Boolean {
        val job = fragment.pendingSearch
        if (job != null && job.isActive)
            job.cancel()

        // Search only for 3+ characters, and only once typing pauses
        if (searchText != null && searchText.length >= 3) {
            fragment.pendingSearch = CoroutineScope(Dispatchers.Main).launch {
                delay(800)
                fragment.viewModel.search(searchText)
            }
        }
        // Returning false leaves the text change to the SearchView's own handling.
        return false
    }
}
