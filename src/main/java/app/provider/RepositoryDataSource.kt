/*
 * Pages repository results through the shared paging base. Each page request builds a PageFetch
 * from the stored repository, afterId and limit, plus the page number and size that were asked
 * for, and returns its flow. The three accessors read items, item count and total count straight
 * from each PageResponse.
 */
package app.provider

import common.Resource
import core_ui.pagination.BaseListDataSource
import kotlinx.coroutines.flow.Flow
import repository.PageFetch
import repository.Repository
import response.PageResponse

class RepositoryDataSource(
    val repository: Repository,
    val afterId: Long?,
    val limit: Long
) :
    BaseListDataSource<Any, PageResponse>() {
    override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<PageResponse>> {
        return PageFetch(
            repository = repository,
            limit = limit,
            pageSize = pageSize,
            page = page,
            afterId = afterId
        ).flow
    }

    override fun getItems(data: PageResponse): List<Any> {
        return data.items
    }

    override fun getItemCount(data: PageResponse): Int {
        return data.itemCount
    }

    override fun getTotalCount(data: PageResponse): Int {
        return data.totalCount
    }
}
