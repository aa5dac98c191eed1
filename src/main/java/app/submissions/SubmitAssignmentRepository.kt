package app.submissions

import submission.SubmitAssignmentAPI

/**
 * Assignment submissions; the submit screen holds it, but nothing calls it yet.
 */
class SubmitAssignmentRepository(private val api: SubmitAssignmentAPI)
