/*
 * Retrofit interface with two suspend GET calls: one lists assignments page by page using a page
 * token, page size and filter query, the other fetches one assignment. Both return the raw
 * Response.
 */
package app.assignments.api

import app.assignmentdata.AssignmentResponse
import app.assignments.model.AssignmentListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AssignmentApi {

    @GET("v1/classes/[class_id]/assignments")
    suspend fun listAssignments(
        @Query("page_token") nextPageToken: String,
        @Query("page_size") pageSize: Int,
        @Query("filter") filter: String
    ): Response<AssignmentListResponse>

    /**
     * assignmentId replaces the {assignment_id} segment of the path.
     */
    @GET("v1/assignments/{assignment_id}")
    suspend fun getAssignment(
        @Path("assignment_id") assignmentId: String
    ): Response<AssignmentResponse>
}
