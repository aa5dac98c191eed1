/*
 * Wraps the assignments API calls into Resource results: a single assignment comes as a flow for
 * screens, and pages come from a plain suspend call for the paging source.
 */
package app.assignments

import app.assignmentdata.AssignmentResponse
import app.assignments.api.AssignmentApi
import app.assignments.model.AssignmentListResponse
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.safeApiCall

/**
 * Assignments of the selected class, from the rooms API.
 */
class AssignmentsRepository(private val api: AssignmentApi) {
    fun getAssignment(assignmentId: String): Flow<Resource<AssignmentResponse>> = flow {
        // Loading goes out first so collectors can show progress; each new collection of the flow
        // repeats the request.
        emit(Resource.ResourceLoading())
        emit(safeApiCall { api.getAssignment(assignmentId) })
    }

    suspend fun listAssignments(pageToken: String, pageSize: Int, filter: String): Resource<AssignmentListResponse> =
        safeApiCall { api.listAssignments(pageToken, pageSize, filter) }
}
