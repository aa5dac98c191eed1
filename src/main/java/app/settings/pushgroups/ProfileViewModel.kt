package app.settings.pushgroups

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.di.providers.FilterItem
import app.di.providers.OtherStatusItem
import app.network.interceptors.WardHeaderInterceptor
import auth.repository.AuthRepository
import common.toLongOrZero
import feed.FeedPage
import kotlinx.coroutines.flow.map
import organization.OrganizationRepository
import profile.ProfileInfo
import profile.ProfileRepository
import wards.WardInfo

/**
 * The profile screen's state: which cards and buttons show (the school cards while the school
 * side is on, logout while the user is signed in to the classroom side), the user's schools and
 * enabled push groups, the profile's id, and the guardian's wards with the one selected (the first
 * until one is chosen; the one chosen is sent with the classroom requests).
 */
class ProfileViewModel(
    private val authRepository: AuthRepository,
    organizationRepository: OrganizationRepository,
    profileRepository: ProfileRepository,
    pushRepository: PushRepository,
    private val wardHeaderInterceptor: WardHeaderInterceptor
) : ViewModel() {
    /**
     * Logout shows while an access token is held, and an empty token hides it.
     */
    @JvmField
    val showLogout: LiveData<Boolean> = authRepository.accessToken.map { it.isNotEmpty() }.asLiveData()

    @JvmField
    val showCards: LiveData<Boolean> = organizationRepository.mediaEnabled.asLiveData()

    @JvmField
    val otherStatusItem: LiveData<OtherStatusItem> = MutableLiveData()

    @JvmField
    val profileId = MutableLiveData<Long?>()

    /** The profile in the selected school; DataObserver kind 11 keeps its id in profileId. */
    val profile: LiveData<ProfileInfo> = profileRepository.profileFlow.asLiveData()

    /** The user's schools; DataObserver kind 0 hands them to the screen's list. */
    val organizations: LiveData<List<FeedPage>> = organizationRepository.organizations.asLiveData()

    /**
     * The count is recomputed whenever the stored groups change.
     */
    val enabledPushGroupCount: LiveData<Int> = pushRepository.enabledPushGroups.map { it.size }.asLiveData()

    @JvmField
    val wards: LiveData<List<WardInfo>> = authRepository.currentUser.map { it.wards }.asLiveData()

    /**
     * Only selectWard sets this.
     */
    private val chosenWard = MutableLiveData<WardInfo>()

    @JvmField
    val selectedWard: LiveData<WardInfo> = MediatorLiveData<WardInfo>().apply {
        // The chosen ward is kept only while it is still in the list, compared by equality.
        // Otherwise the first ward is used, and an empty list leaves the value unchanged.
        fun pick() {
            val list = wards.value.orEmpty()
            (list.firstOrNull { it == chosenWard.value } ?: list.firstOrNull())?.let { value = it }
        }
        // Both sources run pick, so a new ward list or a new choice each re-resolves the
        // selection.
        addSource(wards) { pick() }
        addSource(chosenWard) { pick() }
    }

    @JvmField
    val filterItem: LiveData<FilterItem> = selectedWard.map { FilterItem(it.id.toLongOrZero(), it.name) }

    fun selectWard(ward: WardInfo) {
        // Setting LiveData.value requires the main thread.
        chosenWard.value = ward
        wardHeaderInterceptor.wardId = ward.id
    }

    /** Signs the user out of the classroom side. */
    fun logout() = authRepository.logout()
}
