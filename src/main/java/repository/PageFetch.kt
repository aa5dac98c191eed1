/*
 * Loads one page of a Repository's list through NetworkBoundResource. fetch passes the
 * constructor's limit, page size, page number and afterId straight to fetchPage. The response is
 * used unchanged, and flow exposes the base class's result as this page's load states.
 */
package repository

import common.Resource
import kotlinx.coroutines.flow.Flow
import network.NetworkBoundResource
import response.PageResponse
import retrofit2.Response

/** One page of a Repository's list, as a flow of its load state. */
class PageFetch(
    private val repository: Repository,
    private val limit: Long,
    private val pageSize: Int,
    private val page: Int,
    private val afterId: Long?
) : NetworkBoundResource<PageResponse, PageResponse>() {
    val flow: Flow<Resource<PageResponse>> get() = result

    override fun mapResponse(response: PageResponse): PageResponse = response

    /**
     * A null value becomes an empty page with both counts zero.
     */
    override fun orDefault(value: PageResponse?): PageResponse = value ?: PageResponse()

    override suspend fun fetch(): Response<PageResponse> =
        repository.fetchPage(limit, pageSize, page, afterId)

    override fun shouldCache(): Boolean = false
}
