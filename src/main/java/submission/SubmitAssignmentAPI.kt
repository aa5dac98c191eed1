package submission

/**
 * Retrofit API of assignment submissions.
 */
interface SubmitAssignmentAPI
