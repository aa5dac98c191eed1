/*
 * Navigation action that carries one assignment id to the submit-assignment destination.
 * getArguments stores it under the key "assignmentId", so whatever reads these arguments must use
 * that same key.
 */
package assignments.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.solonia.R

data class ActionAssignmentsToSubmitAssignment(

    val assignmentId: String,

    ) : NavDirections {
    override fun getArguments(): Bundle = Bundle().apply {

        putString("assignmentId", assignmentId)

    }

    override fun getActionId(): Int = R.id.action_assignments_to_submit_assignment_nav_graph

    override fun toString(): String =
        "ActionAssignmentsToSubmitAssignmentNavGraph(assignmentId=$assignmentId)"

}
