package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import feed.FeedPage
import model.FeedSection
import organization.OrganizationRepository

/**
 * The notifications screen's header: the organization (page) and section it shows, read again
 * on refresh.
 */
class NotificationsViewModel(private val organizationRepository: OrganizationRepository) : ViewModel() {
    @JvmField
    val currentPage: LiveData<FeedPage> = MutableLiveData(organizationRepository.organization.value)

    @JvmField
    val currentSection: LiveData<FeedSection> = MutableLiveData(organizationRepository.organizationDetails.value)

    fun refresh() {
        (currentPage as MutableLiveData).value = organizationRepository.organization.value
        (currentSection as MutableLiveData).value = organizationRepository.organizationDetails.value
    }
}
