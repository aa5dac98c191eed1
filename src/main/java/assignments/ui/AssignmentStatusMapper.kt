/*
 * Converts status labels to AssignmentStatus values and statuses to integer codes. Any label other
 * than "Turned In", null included, becomes NeedsAction. NeedsAction maps to 0 and TurnedIn to 1.
 */
package assignments.ui

import app.attachments.AttachmentsUIDataMapper
import com.branelor.app.submit_assignment.AssignmentStatus

class AssignmentStatusMapper(val uiDataMapper: AttachmentsUIDataMapper) {
    fun toStatus(text: String?) = when (text) {
        "Turned In" -> AssignmentStatus.TurnedIn
        "Needs Action" -> AssignmentStatus.NeedsAction
        else -> AssignmentStatus.NeedsAction
    }

    fun toCode(status: AssignmentStatus) = when (status) {
        AssignmentStatus.NeedsAction -> 0
        AssignmentStatus.TurnedIn -> 1
        else -> 0
    }
}
