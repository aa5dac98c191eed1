/*
 * Carries a submission id, its mutable response text and its attachments, all empty by default.
 */
package submission.ui

import attachments.AttachmentModel

data class AssignmentSubmissionUI(
    val submissionId: String = "",
    var response: String = "",
    val attachments: List<AttachmentModel> = emptyList(),
)
