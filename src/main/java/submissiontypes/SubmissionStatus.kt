/*
 * Submission statuses; the unspecified one is the only value.
 */
package submissiontypes

enum class SubmissionStatus {
    ASSIGNMENT_SUBMISSION_STATUS_UNSPECIFIED
}
