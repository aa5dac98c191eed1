package organization

import kotlinx.coroutines.flow.Flow

/**
 * What asks for the organizations to be (re)loaded: one value now and one per refresh.
 */
class OrganizationSource(repository: OrganizationRepository) {
    /**
     * A plain field for Java callers, read once from the repository when this is built.
     */
    @JvmField
    val flow: Flow<Int> = repository.organizationRefreshes
}
