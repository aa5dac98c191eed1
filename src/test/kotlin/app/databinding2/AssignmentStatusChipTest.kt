/*
 * Binds an assignment row for each submission state and reads the chip's visibility and text. The
 * cases cover reviewed, overdue, turned-in-but-overdue and no state at all.
 */
package app.databinding2

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import assignment.AssignmentItem
import assignment.SubmissionState
import com.branelor.solonia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The classwork row's status chip: reviewed wins over overdue; overdue only while not turned in. */
@RunWith(RobolectricTestRunner::class)
class AssignmentStatusChipTest {
    /**
     * Each call inflates a fresh binding, so no case sees a chip left over from an earlier bind.
     */
    private fun chipFor(submission: SubmissionState): Pair<Int, String> {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = AssignmentItemBinding.inflate(LayoutInflater.from(context), null, false)
        binding.setItem(AssignmentItem(id = "a-1", submission = submission))
        binding.executePendingBindings()
        return binding.statusChip.visibility to binding.statusChip.text.toString()
    }

    @Test
    fun reviewedAndOverdueRowsCarryTheirChip() {
        // Reviewed wins even though the work is also overdue.
        assertEquals(View.VISIBLE to "Reviewed", chipFor(SubmissionState(turnedIn = true, reviewed = true, overdue = true)))
        assertEquals(View.VISIBLE to "Overdue", chipFor(SubmissionState(overdue = true)))
        // Turned in and overdue hides the chip, because overdue only counts while the work is not
        // turned in.
        assertEquals(View.GONE, chipFor(SubmissionState(turnedIn = true, overdue = true)).first)
        assertEquals(View.GONE, chipFor(SubmissionState()).first)
    }
}
