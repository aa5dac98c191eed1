/*
 * Describes a navigation action from a thread to the submit-assignment graph, passing the
 * assignment id under the "assignmentId" key in a new Bundle on each call.
 */
package messages

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.solonia.R

data class ActionThreadToSubmitAssignment(
    val assignmentId: String,
) : NavDirections {
    override fun getActionId() = R.id.action_threadFragment_to_submit_assignment_nav_graph

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("assignmentId", this.assignmentId)
            return result
    }

    override fun toString(): String =
        "ActionThreadFragmentToSubmitAssignmentNavGraph(assignmentId=$assignmentId)"
}
