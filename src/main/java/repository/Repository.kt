package repository

import response.PageResponse
import retrofit2.Response

/**
 * A server list read page by page: limit caps the whole list, afterId starts it after an item.
 */
interface Repository {
    /**
     * page and pageSize pick the slice; limit bounds the whole list, not one page.
     */
    suspend fun fetchPage(limit: Long, pageSize: Int, page: Int, afterId: Long?): Response<PageResponse>
}
