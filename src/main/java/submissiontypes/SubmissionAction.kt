/*
 * Actions on a submission; published is the only value.
 */
package submissiontypes

enum class SubmissionAction {
    published
}
