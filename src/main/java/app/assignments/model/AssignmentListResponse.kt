package app.assignments.model

import assignment.AssignmentItem

/**
 * Gson shape of a page of assignments: the rows and the token of the next page (empty at the end).
 */
data class AssignmentListResponse(
    val assignments: List<AssignmentItem> = emptyList(),
    val nextPageToken: String = ""
)
