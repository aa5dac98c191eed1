package app.submissions

import submission.SubmitAssignmentAPI

/**
 * Assignment submissions; the submit screen holds it.
 */
class SubmitAssignmentRepository(private val api: SubmitAssignmentAPI)
