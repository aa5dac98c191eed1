/*
 * Wraps an optional message for an assignment submission question; it is null by default.
 */
package submission.ui

data class AssignmentSubmissionQuestionMessage(val message: String? = null)
