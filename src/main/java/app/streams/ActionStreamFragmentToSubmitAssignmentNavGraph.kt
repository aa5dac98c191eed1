/*
 * Navigation action from the stream screen to the submit-assignment graph, carrying assignmentId
 * as a String Bundle argument.
 */
package app.streams

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.solonia.R

data class ActionStreamFragmentToSubmitAssignmentNavGraph(val assignmentId: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_streamFragment_to_submit_assignment_nav_graph

    override fun getArguments(): Bundle = Bundle().apply {
        putString("assignmentId", assignmentId)
    }
}
