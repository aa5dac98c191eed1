package app.assignments.model

/**
 * Gson shape of a page of assignments.
 */
class AssignmentListResponse
