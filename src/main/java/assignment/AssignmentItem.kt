package assignment

import attachments.AttachmentModel

/**
 * An assignment as the classwork list shows it: its texts, points and type, attachments, the
 * material it links to (attachmentInfo) and where the user's submission stands.
 */
data class AssignmentItem(
    @JvmField val id: String = "",
    @JvmField val dueDate: String = "",
    @JvmField val name: String = "",
    @JvmField val subtitle: String = "",
    @JvmField val description: String = "",
    @JvmField val points: String = "",
    @JvmField val type: AssignmentGrading = AssignmentGrading.ASSIGNMENT_TYPE_GRADED,
    @JvmField val attachments: List<AttachmentModel> = emptyList(),
    @JvmField val attachmentInfo: AttachmentInfo? = null,
    @JvmField val submission: SubmissionState = SubmissionState()
)
