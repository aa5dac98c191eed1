/*
 * Builds repository data sources for the paging library. It reads afterId and limit only when a
 * source is created, so setting them affects only sources made afterwards, such as after an
 * invalidate. The 0 passed to the base factory selects createFirstDataSource.
 */
package app.provider

import common.orZero
import core_ui.pagination.BaseDataSourceFactory
import repository.Repository
import response.PageResponse

class RepositoryListFactory(
    val repository: Repository
) :
    BaseDataSourceFactory<Any, PageResponse, RepositoryDataSource>(0) {
    var afterId: Long? = null
    var limit: Long? = null
    override fun createFirstDataSource(): RepositoryDataSource {
        return RepositoryDataSource(repository, afterId, limit.orZero())
    }

    override fun createSecondDataSource(): RepositoryDataSource {
        return RepositoryDataSource(repository, afterId, limit.orZero())
    }

}
