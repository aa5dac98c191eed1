/*
 * Feeds the cursor-paged classwork list: each page request becomes one listAssignments call, and
 * the factory builds a fresh source over the same repository each time paging asks for one.
 */
package app.assignments

import app.assignments.model.AssignmentListResponse
import assignment.AssignmentItem
import core_ui.pagination.BaseDataSource
import core_ui.pagination.CursorDataSourceFactory
import kotlinx.coroutines.flow.flow

/**
 * The classwork list's source: the selected class's assignments, a page at a time.
 */
class AssignmentsPage(private val repository: AssignmentsRepository) :
    BaseDataSource<AssignmentListResponse, AssignmentItem>() {

    override fun fetchPage(cursor: String?, pageSize: Int) = flow {
        // The first page has no cursor, so null becomes an empty token; the filter is always
        // empty.
        emit(repository.listAssignments(cursor.orEmpty(), pageSize, ""))
    }

    override fun toListItems(input: AssignmentListResponse) = input.assignments

    /**
     * An empty nextPageToken marks the last page.
     */
    override fun getNextCursor(input: AssignmentListResponse) = input.nextPageToken

    override fun getItemType(input: AssignmentListResponse) = 0

    override suspend fun processUIListedElements(input: List<AssignmentItem>) = input
}

class AssignmentsDataSourceFactory(private val repository: AssignmentsRepository) :
    CursorDataSourceFactory<AssignmentListResponse, AssignmentItem, AssignmentsPage>() {
    override fun createDataSource() = AssignmentsPage(repository)
}
