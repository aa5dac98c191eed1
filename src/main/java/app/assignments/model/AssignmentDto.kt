package app.assignments.model

/**
 * Gson shape of one assignment.
 */
class AssignmentDto
