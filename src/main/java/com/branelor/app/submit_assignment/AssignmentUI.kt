package com.branelor.app.submit_assignment

import attachments.AttachmentModel

/**
 * An assignment as its screens show it: texts, dates with their headers ("Due", "Created"), the
 * teacher, attachments and the user's submission (mine).
 */
data class AssignmentUI(
    val id: String = "",
    val assignmentId: String = "",
    val teacher: TeacherUI? = null,
    val name: String = "",
    val instructions: String = "",
    val engagementType: String = "",
    val type: String = "",
    val attachments: List<AttachmentModel> = emptyList(),
    val previousSubmissions: List<String> = emptyList(),
    val qualifiers: List<String> = emptyList(),
    val sentToUsers: List<String> = emptyList(),
    val resources: List<String> = emptyList(),
    val graded: Boolean = false,
    val dueHeader: String = "",
    val dueDate: String = "",
    val dueTime: String = "",
    val dueTimeStamp: Long = 0,
    val createdHeader: String = "",
    val createdDate: String = "",
    val createdTime: String = "",
    val createdTimeStamp: Long = 0,
    val requiresSubmission: Boolean = false,
    val mine: SubmissionUI? = null
) {
    /**
     * The title is always the assignment's name.
     */
    val title: String get() = name

    /**
     * Only the ends are trimmed. All three empty gives "", and "Due" with no date or time gives
     * "Due". An empty date between header and time leaves two spaces inside.
     */
    val formattedDueDate: String get() = "$dueHeader $dueDate $dueTime".trim()

    val formattedCreateDate: String get() = "$createdHeader $createdDate $createdTime".trim()

    /**
     * The same object as mine.
     */
    val submission: SubmissionUI? get() = mine

    /** Submitting needs a file when the assignment requires a submission. */
    val fileRequired: Boolean get() = requiresSubmission
}
