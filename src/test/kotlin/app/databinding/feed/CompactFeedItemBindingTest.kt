/*
 * Inflates the messages-list row and binds it, first with no item, then with an item that has a
 * kind, then with one that has none. After each bind it checks the subtitle text.
 */
package app.databinding.feed

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.branelor.solonia.R
import model.FeedItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The messages list's one-to-one row: its subtitle is the thread's kind, when it has one. */
@RunWith(RobolectricTestRunner::class)
class CompactFeedItemBindingTest {
    @Test
    fun aRowBoundBeforeItsItemOrWithoutAKindHasAnEmptySubtitle() {
        // The app theme is applied so that the layout's themed attributes resolve when it is
        // inflated.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val row = DataBindingUtil.inflate<CompactFeedItemBinding>(LayoutInflater.from(context), R.layout.messages_list_item, null, false)
        // No item is set yet, so the subtitle must bind to an empty string.
        row.executePendingBindings()
        assertEquals("", row.subtitleText.text.toString())

        row.setItem(FeedItem("t-1", typeLabel = R.string.direct_message))
        row.executePendingBindings()
        assertEquals(context.getString(R.string.direct_message), row.subtitleText.text.toString())
        // An item without typeLabel must clear the subtitle left by the previous item.
        row.setItem(FeedItem("t-2"))
        row.executePendingBindings()
        assertEquals("", row.subtitleText.text.toString())
    }
}
