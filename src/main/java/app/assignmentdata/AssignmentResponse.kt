/*
 * Carries one assignment with its teacher and the user's submission nested as value objects. Every
 * parameter has a default, so Kotlin gives each class a no-argument constructor; a reader that
 * calls it and meets a missing key keeps the empty string, zero, false or empty list rather than
 * null.
 */
package app.assignmentdata

import com.branelor.attachments.provider.domain.Attachment

/**
 * An assignment as the rooms API returns it, with its teacher and the user's submission. Dates are
 * the API's microsecond ISO strings.
 */
data class AssignmentResponse(
    val id: String = "",
    val assignmentId: String = "",
    val name: String = "",
    val instructions: String = "",
    val engagementType: String = "",
    val type: String = "",
    val files: List<Attachment> = emptyList(),
    val attachmentUrls: List<String> = emptyList(),
    val qualifiers: List<String> = emptyList(),
    val sentToUsers: List<String> = emptyList(),
    val resources: List<String> = emptyList(),
    val graded: Boolean = false,
    val dueDate: String = "",
    val dueTimeStamp: Long = 0,
    val createdDate: String = "",
    val createdTimeStamp: Long = 0,
    val requiresSubmission: Boolean = false,
    val teacher: Teacher = Teacher(),
    val submission: Submission = Submission()
) {
    /**
     * Defaults to an all-empty teacher rather than null, so callers read names without null
     * checks.
     */
    data class Teacher(
        val id: String = "",
        val userId: String = "",
        val firstName: String = "",
        val lastName: String = "",
        val photoUrl: String = ""
    )

    /**
     * An empty status with false flags describes an assignment that has no submission; grade and
     * points stay text rather than numbers.
     */
    data class Submission(
        val id: String = "",
        val assignmentId: String = "",
        val studentId: String = "",
        val status: String = "",
        val late: Boolean = false,
        val completed: Boolean = false,
        val grade: String = "",
        val points: String = "",
        val feedback: String = "",
        val gradedAt: String = "",
        val turnedInAt: String = "",
        val comment: String = "",
        val firstName: String = "",
        val lastName: String = "",
        val content: Content = Content()
    )

    /**
     * The submitted work itself; its files are kept apart from the assignment's own files.
     */
    data class Content(
        val id: String = "",
        val text: String = "",
        val title: String = "",
        val description: String = "",
        val createdAt: String = "",
        val updatedAt: String = "",
        val files: List<Attachment> = emptyList()
    )
}
