package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import feed.FeedPage
import model.FeedSection
import organization.OrganizationRepository

/**
 * The notifications screen's header: the selected organization (page) and its open section;
 * refreshing reloads the organizations.
 */
class NotificationsViewModel(private val organizationRepository: OrganizationRepository) : ViewModel() {
    @JvmField
    val currentPage: LiveData<FeedPage> = organizationRepository.selectedOrganization.asLiveData()

    /**
     * Empty until a section is selected; the repository replays the last section to observers that
     * arrive later.
     */
    @JvmField
    val currentSection: LiveData<FeedSection> = organizationRepository.selectedSection.asLiveData()

    /** True while a refresh (a reload of the organizations) runs. */
    val refreshing: LiveData<Boolean> = organizationRepository.organizationsLoading.asLiveData()

    /**
     * Only bumps the refresh counter; the reload runs wherever organizationRefreshes is collected.
     */
    fun refresh() = organizationRepository.refresh()
}
