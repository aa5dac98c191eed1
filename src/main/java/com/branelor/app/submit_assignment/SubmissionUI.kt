package com.branelor.app.submit_assignment

/**
 * The user's submission of an assignment as its screens show it; it is reviewed once graded.
 */
data class SubmissionUI(
    val id: String,
    val assignmentId: String,
    val studentId: String,
    val status: String,
    val late: Boolean,
    val completed: Boolean,
    val grade: String,
    val points: String,
    val feedback: String,
    val gradedAt: String,
    val turnedInHeader: String,
    val turnedInDate: String,
    val turnedInTime: String,
    val turnedInAt: String,
    val comment: String,
    val content: ContentUI,
    val fullName: String = ""
) {
    /**
     * Only a non-empty gradedAt marks the submission as reviewed, whatever grade or points hold.
     */
    val reviewed: Boolean get() = gradedAt.isNotEmpty()
}
