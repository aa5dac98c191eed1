package app.main.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ui.util.BaseViewModel
import app.ui.util.Event
import app.classes.ClassesRepository
import app.classmodel.ChatSummary
import app.session.SessionHandler
import auth.repository.AuthRepository
import auth.repository.SubscriptionsFetch
import com.branelor.app.main.activity.RoomsNavigation
import common.BoolUtils
import common.Resource
import common.SharedPreferencesManager
import feed.FeedPage
import profile.ProfileRepository
import resources.ResourceProvider
import rooms.RoomTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import organization.OrganizationRepository
import schoolapp.SchoolAppRepository
import sections.RoomsSectionsMapper

class MainActivityViewModel(
    private val authRepository: AuthRepository,
    private val classesRepository: ClassesRepository,
    val schoolAppRepository: SchoolAppRepository,
    @JvmField val organizationRepository: OrganizationRepository,
    @JvmField val sharedPreferencesManager: SharedPreferencesManager,
    private val roomsSectionsMapper: RoomsSectionsMapper,
    checkSubscriptions: Int,
    val sku: String,
    private val roomsNavigation: RoomsNavigation,
    resourceProvider: ResourceProvider,
    @JvmField val profileRepository: ProfileRepository
) : BaseViewModel() {

    @JvmField var notificationsPageId: Long = 0

    /** Whether the organization and profile collectors run (in this view model's scope). */
    @JvmField var organizationsFollowed = false

    @JvmField val mediaEnabled =
        organizationRepository.mediaEnabled
    val roomsEnabled = organizationRepository.roomsEnabled

    private val _sidesKnown = MutableLiveData<Boolean>()
    val sidesKnown: LiveData<Boolean> get() = _sidesKnown

    @JvmField val _titleLiveData = MediatorLiveData<String>()
    val titleLiveData: LiveData<String> = _titleLiveData

    // True unless both features are enabled
    val oneSideOnly = combine(mediaEnabled, roomsEnabled) { mediaOn, roomsOn ->
        !mediaOn || !roomsOn
    }.asLiveData()

    private val userState = authRepository.userState.asLiveData().distinctUntilChanged()

    fun roomsAccess(): LiveData<Resource<Boolean>> = userState

    private val termsOfUsePending = authRepository.termsOfUsePending.asLiveData().distinctUntilChanged()

    fun termsOfUseState(): LiveData<Resource<Boolean>> = termsOfUsePending

    val _roomsTarget = MutableLiveData<ClassIdentity>()
    val roomsTarget: LiveData<ClassIdentity>
        get() = _roomsTarget

    @JvmField val _isRoomsSelected = MutableStateFlow(false)
    val isRoomsSelected = _isRoomsSelected.asLiveData()

    /**
     * Starts eagerly with an empty FeedPage, so value is never null; organizations
     * whose id fails BoolUtils.isValidId never replace the current value.
     */
    val selectedOrganization = organizationRepository.selectedOrganization.filter { BoolUtils.isValidId(it.id) }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        FeedPage()
    )

    val openPrimarySection = organizationRepository.selectedSection.filter {
        // Emits only for ids above zero, and only while rooms are not selected and media is
        // enabled; items arriving outside that window are dropped, not replayed later.
        it.id > 0L && !_isRoomsSelected.value && mediaEnabled.value
    }.map { Event(it) }.asLiveData()

    /**
     * Passes a selected class only while rooms are selected and enabled, the reverse
     * selection condition of openPrimarySection, so one selection never feeds both streams.
     */
    val openSelectedClass = classesRepository.selectedClass.filter {
        _isRoomsSelected.value && roomsEnabled.value
    }.asLiveData().distinctUntilChanged().map { Event(roomsSectionsMapper.map(it, 0)) }

    val classesLiveData: LiveData<List<ChatSummary>> = classesRepository.classes.asLiveData()

    val _errorSnackbar = MutableLiveData<Int>()
    val displayErrorSnackbar: LiveData<Int> = _errorSnackbar

    val mediaButton = organizationRepository.mediaButtonVisible.asLiveData()

    private val _openProfileScreen = MutableLiveData<Any>()
    val openProfileScreen: LiveData<Any> = _openProfileScreen

    /** Opens the profile overlay (MainActivityObserver kind 9). */
    fun openProfile() {
        _openProfileScreen.value = Any()
    }

    private val _clearSessionStateLiveData = MutableLiveData<Any>()
    val clearSessionState: LiveData<Any> = _clearSessionStateLiveData
    private val _openClassSectionMenu = MutableLiveData<Any>()
    val openClassSectionMenu: LiveData<Any> = _openClassSectionMenu

    private val _rewardCollapsedState = MutableStateFlow(true)
    val rewardCollapsedState = _rewardCollapsedState.asLiveData().distinctUntilChanged()

    val roomsSelectionChanged = _isRoomsSelected.asLiveData().distinctUntilChanged().map { Event(it) }

    private val _openSchoolMenu = MutableLiveData<Any>()
    val openSchoolMenu: LiveData<Any> = _openSchoolMenu

    private val _openFeedPages = MutableLiveData<Array<FeedPage>>()
    val openFeedPages: LiveData<Array<FeedPage>> = _openFeedPages

    private val _isImmersiveMode = MutableLiveData<Boolean>(true)
    val isImmersiveMode: LiveData<Boolean> = _isImmersiveMode

    @JvmField var contentType: String = ""
    @JvmField var content: String = ""

    private val topFragmentTag = MutableLiveData("")
    fun getTopFragmentTag(): LiveData<String> = topFragmentTag

    fun setTopFragmentTag(tag: String) {
        topFragmentTag.value = tag
    }

    val sessionManager = SessionHandler(authRepository)

    val mutableMenuOpen = MutableLiveData<Boolean>()

    val mutableBannerVisible = MutableLiveData<Boolean>()
    val bannerVisible: LiveData<Boolean> = mutableBannerVisible

    val mutableNavigationEvent = MutableLiveData<Any>()

    init {
        _titleLiveData.addSource(
            organizationRepository.organizationName.asLiveData(),
            FragmentObserver(this, resourceProvider)
        )

        // The rooms user's classes are loaded each time the user is found signed in to rooms. Signed in
        // on the classroom side, the first of them opens (refreshClasses), here or, when the classes
        // come first, where the user state's success installs the classroom (MainActivityObserver).
        authRepository.userState.filter { it is Resource.Success && it.data == true }
            .onEach {
                classesRepository.loadClasses()
                if (_isRoomsSelected.value && BoolUtils.orFalse(userState.value?.data)) refreshClasses()
            }
            .launchIn(viewModelScope)

        // Only true values of isReady pass, so the reward panel is expanded when ready and never
        // collapsed again here.
        schoolAppRepository.isReady.filter { it }
            .onEach { _rewardCollapsedState.value = false }
            .launchIn(viewModelScope)

        // With subscription checking off, media is treated as enabled and rooms as disabled, the
        // same result as a failed fetch.
        if (BoolUtils.isTrue(checkSubscriptions)) {
            SubscriptionsFetch(authRepository).result.onEach {
                if (it is Resource.Success) {
                    val hasSubscription = BoolUtils.orFalse(
                        it.data.subscriptions?.any { subscription -> subscription.name == "media" }
                    )
                    val hasBadge = BoolUtils.orFalse(
                        it.data.subscriptions?.find { subscription -> subscription.name == "rooms" }?.mobileEnabled
                    )
                    updateLoadingState(hasSubscription, hasBadge)
                }
                // A failed fetch falls back to media on and rooms off; other Resource states leave
                // both flags unchanged.
                if (it is Resource.Error) {
                    updateLoadingState(true, false)
                }
            }.launchIn(viewModelScope)
        } else {
            updateLoadingState(true, false)
        }
    }

    /** Opens the schools menu over the main screen (MenuFragment). */
    fun showSchoolMenu() {
        _openSchoolMenu.value = Any()
    }

    /** Opens the selected class's section menu over the main screen (ClassSectionMenuFragment). */
    fun showClassSectionMenu() {
        _openClassSectionMenu.value = Any()
    }

    /** Opens the list of the user's organizations (pages) over the main screen (FeedPagesFragment). */
    fun showFeedPages() {
        _openFeedPages.value = organizationRepository.organizations.value.toTypedArray()
    }

    /**
     * An organization picked from the schools menu or the pages list becomes the selected one, as the
     * drawer's media side does it: its preferences are asked for and its first section opens.
     */
    fun selectOrganization(id: Long) {
        organizationRepository.callUserPreferencesAPI(id)
        organizationRepository.selectSection(-1L)
    }

    fun setChatTab() {
        classesRepository.setCurrentTab(RoomTab.CHAT)
    }

    fun setAssignmentWorkTab() {
        classesRepository.setCurrentTab(RoomTab.CLASS_ASSIGNMENT_WORK)
    }

    fun parseContent() {
        // Both keys must be non-empty; otherwise no navigation is emitted and the previous value
        // stays.
        if (contentType.isNotEmpty() && content.isNotEmpty()) {
            _roomsTarget.value =
                roomsNavigation.getRoomsTarget(contentType, content)
        }
    }

    fun refreshClasses() {
        // Does nothing when the class list is empty.
        val firstClass = classesRepository.mutableClasses.value.firstOrNull()
        firstClass?.let {
            classesRepository.selectClass(it)
        }
    }

    /**
     * An id not in the current class list leaves the selection unchanged.
     */
    fun selectClass(classId: String) {
        val chosenClass = classesRepository.mutableClasses.value.find { room ->
            room.id == classId
        }
        chosenClass?.let {
            classesRepository.selectClass(it)
        }
    }

    /**
     * Writes both repository flags before signalling loaded, so observers of sidesKnown see
     * the updated features.
     */
    fun updateLoadingState(hasSubscription: Boolean, hasBadge: Boolean) {
        organizationRepository.mutableMediaEnabled.value = hasSubscription
        organizationRepository.mutableRoomsEnabled.value = hasBadge
        _sidesKnown.value = true
    }

    /**
     * Emits only when userState holds data equal to true; null state or null data emits nothing.
     */
    fun emitUserRefresh() {
        if (BoolUtils.orFalse(userState.value?.data)) {
            // A fresh Any() each time, so observers are notified on every request.
            _clearSessionStateLiveData.value = Any()
        }
    }
}
