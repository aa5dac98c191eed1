package profile

import common.isValidId
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import organization.OrganizationAPI
import organization.OrganizationRepository

/**
 * The user's profile in the selected organization.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProfileRepository(
    private val organizationAPI: OrganizationAPI,
    organizationRepository: OrganizationRepository
) {
    /** Emits the profile each time an organization is selected; a failed fetch emits nothing. */
    val profileFlow: Flow<ProfileInfo> = organizationRepository.selectedOrganization
        .map { it.id }.filter { it.isValidId() }.distinctUntilChanged()
        .flatMapLatest {
            // distinctUntilChanged stops a re-emitted organization from fetching again;
            // flatMapLatest cancels the fetch of an organization already replaced.
            flow {
                // A thrown call, a failed response or an empty body all become null, so nothing is
                // emitted and the flow does not fail.
                val profile = runCatching { organizationAPI.getProfile().body() }.getOrNull()
                if (profile != null) emit(profile)
            }
        }
}
