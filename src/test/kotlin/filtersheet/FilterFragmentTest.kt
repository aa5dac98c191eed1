/*
 * Drives the generic filter picker fragment under Robolectric. Both tests share one helper: it
 * fills the picker's argument bundle, wires its three callbacks into two lists, shows it on a
 * fresh activity, clicks every row and then taps done. Each test then checks which list received
 * the result. Idling the main looper after show and after done lets the fragment build its view
 * and run its callbacks before the asserts.
 */
package filtersheet

import android.os.Looper
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.di.providers.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The picker's result goes to the single- or the multi-selection callback, as its argument says. */
@RunWith(RobolectricTestRunner::class)
class FilterFragmentTest {
    /**
     * Ids passed to onSingleSelection, in call order. JUnit makes a new instance for each test, so
     * each test starts with this list empty.
     */
    private val singles = mutableListOf<Long>()
    /**
     * Each multi-selection result is stored as its own list of ids, so a single callback shows up
     * as one entry.
     */
    private val multis = mutableListOf<List<Long>>()

    /** Shows a picker of two sports, checks both in turn and taps done. */
    private fun pickBoth(singleSelection: Boolean) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picker = FilterFragment<FilterItem>()
        picker.arguments = bundleOf(
            "title" to "Sports",
            "items" to arrayOf(FilterItem(1, "Soccer"), FilterItem(2, "Swimming")),
            "selected_items" to arrayOf<FilterItem>(),
            "single_selection" to singleSelection
        )
        picker.onSingleSelection = { singles += it.id }
        picker.onMultiSelection = { list -> multis += list.map { it.id } }
        picker.onNoFilterSelected = {}
        picker.show(activity.supportFragmentManager, "picker")
        // Runs the posted fragment transaction, so the binding and its rows exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        (0 until picker.binding.itemsList.childCount).forEach {
            (picker.binding.itemsList.getChildAt(it) as CompoundButton).performClick()
        }
        picker.binding.done.performClick()
        // Lets anything posted by done run before the asserts read the lists.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSingleSelectionPickerSendsOnlyTheLastItemChecked() {
        pickBoth(singleSelection = true)

        // Both rows were checked, in order, so single selection reports only id 2, the last one
        // checked, and reports it once.
        assertEquals(listOf(2L), singles)
        assertEquals(emptyList<List<Long>>(), multis)
    }

    @Test
    fun aMultiSelectionPickerSendsOnlyTheItemsChecked() {
        pickBoth(singleSelection = false)

        assertEquals(emptyList<Long>(), singles)
        // One callback carrying both ids, in row order.
        assertEquals(listOf(listOf(1L, 2L)), multis)
    }
}
