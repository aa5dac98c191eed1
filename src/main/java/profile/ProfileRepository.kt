package profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import organization.OrganizationAPI

/**
 * The signed-in user's profile in the selected organization.
 */
class ProfileRepository(private val organizationAPI: OrganizationAPI) {
    /** Emits the profile once it is fetched; a failed fetch emits nothing. */
    val profileFlow: Flow<ProfileInfo> = flow {
        val profile = runCatching { organizationAPI.getProfile().body() }.getOrNull()
        if (profile != null) emit(profile)
    }
}
