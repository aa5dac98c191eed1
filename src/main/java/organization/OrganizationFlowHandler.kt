package organization

import common.Resource
import feed.FeedPage
import kotlinx.coroutines.flow.Flow

/**
 * Turns each reload request into the load of the organizations (used with flatMapLatest, so a new
 * request replaces a load still running).
 */
class OrganizationFlowHandler(
    private val repository: OrganizationRepository
) : suspend (Int) -> Flow<Resource<List<FeedPage>>> {
    /**
     * The counter value only triggers the load; it does not change what is loaded.
     */
    override suspend fun invoke(request: Int) = repository.fetchOrganizations()
}
