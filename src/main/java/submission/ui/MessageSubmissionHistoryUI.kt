/*
 * Describes one message entry in a submission's history: its action, author, content, feedback,
 * status and attachments. The defaults give a published, status-unspecified entry with empty text.
 */
package submission.ui

import attachments.AttachmentModel
import submissiontypes.SubmissionAction
import submissiontypes.SubmissionStatus

data class MessageSubmissionHistoryUI(
    val action: SubmissionAction = SubmissionAction.published,
    val attachments: List<AttachmentModel> = emptyList(),
    val author: String = "",
    val content: String = "",
    val feedback: String = "",
    val status: SubmissionStatus = SubmissionStatus.ASSIGNMENT_SUBMISSION_STATUS_UNSPECIFIED
)
