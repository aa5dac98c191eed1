package app.main.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ui.util.BaseViewModel2
import app.ui.util.Event
import app.util.BoolUtils
import app.util.Resource
import app.util.ResourceProvider
import app.util.SharedPreferencesManager
import auth.repository.AuthRepository
import auth.repository.SubscriptionsFetch
import classes.model.ModelSocketThread
import classes.repository.ClassesRepository
import com.branelor.app.main.activity.MainActivityMapper
import com.branelor.organization_provider.domain.models.SchoolsModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import organization.model.FooterPromptActionModel
import organization.repository.OrganizationRepository
import rooms.mapper.RoomsSectionsMapper
import schoolapp.repository.SchoolAppRepository

class MainActivityViewModel(
    private val authRepository: AuthRepository,
    private val classesRepository: ClassesRepository,
    private val schoolAppRepository: SchoolAppRepository,
    private val organizationRepository: OrganizationRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val roomsSectionsMapper: RoomsSectionsMapper,
    checkSubscriptions: Int,
    private val sku: String,
    private val mapper: MainActivityMapper,
    resourceProvider: ResourceProvider
) : BaseViewModel2() {

    var lastMediaTimes: Long = 0

    private val _connectionStateClone =
        organizationRepository.mediaEnabled
    private val _schoolAppClone = organizationRepository.roomsEnabled

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = _loadingLiveData

    private val _titleLiveData = MediatorLiveData<String>()
    val titleLiveData: LiveData<String> = _titleLiveData

    // True unless both features are enabled
    val singleFeature = combine(_connectionStateClone, _schoolAppClone) { firstLoad, isRefreshed ->
        !firstLoad || !isRefreshed
    }.asLiveData()

    val userState = authRepository.userState.asLiveData().distinctUntilChanged()

    val userRole = authRepository.userRole.asLiveData().distinctUntilChanged()

    val _mainActivityMapper = MutableLiveData<RoomsNavigation>()
    val mainActivityMapper1: LiveData<RoomsNavigation>
        get() = _mainActivityMapper

    private val _isMediaLoading = MutableStateFlow(false)
    val isMediaLoading = _isMediaLoading.asLiveData()

    /**
     * Starts eagerly with an empty FooterPromptActionModel, so value is never null; organizations
     * whose id fails BoolUtils.isValidId never replace the current value.
     */
    val isOrganizationSelected = organizationRepository.organization.filter { BoolUtils.isValidId(it.id) }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        FooterPromptActionModel()
    )

    val reelItemsEvent = organizationRepository.reelItems.filter {
        // Emits only for ids above zero, and only while media loading is false and media is
        // enabled; items arriving outside that window are dropped, not replayed later.
        it.id > 0L && !_isMediaLoading.value && _connectionStateClone.value
    }.map { Event(it) }.asLiveData()

    /**
     * Passes a selected class only while media loading is true and rooms are enabled, the reverse
     * loading condition of reelItemsEvent, so one selection never feeds both streams.
     */
    val roomsSectionsEvent = classesRepository.selectedClass.filter {
        _isMediaLoading.value && _schoolAppClone.value
    }.asLiveData().distinctUntilChanged().map { Event(roomsSectionsMapper.map(it, 0)) }

    val classesLiveData: LiveData<List<ModelSocketThread>> = classesRepository.classes.asLiveData()

    private val _selectedClassLiveData = MutableLiveData<Int>()
    val selectedClassLiveData: LiveData<Int> = _selectedClassLiveData

    val mediaButton = organizationRepository.mediaButtonVisible.asLiveData()

    private val _refreshMediaLiveData = MutableLiveData<Any>()
    val refreshMediaLiveData: LiveData<Any> = _refreshMediaLiveData

    private val _clearSessionStateLiveData = MutableLiveData<Any>()
    val clearSessionState: LiveData<Any> = _clearSessionStateLiveData
    private val _onClickLiveData = MutableLiveData<Any>()
    val onClickLiveData: LiveData<Any> = _onClickLiveData

    private val _rewardCollapsedState = MutableStateFlow(true)
    val rewardCollapsedState = _rewardCollapsedState.asLiveData().distinctUntilChanged()

    init {
        _isMediaLoading.asLiveData().distinctUntilChanged().map { Event(it) }
    }

    private val _selectedSchoolUrl = MutableLiveData<Boolean>()

    private val _loadingStateLiveData = MutableLiveData<Any>()
    val loadingLiveDataState: LiveData<Any> = _loadingStateLiveData

    private val _selectedSchoolUri = MutableLiveData<Array<SchoolsModel>>()
    val selectedSchoolUri: LiveData<Array<SchoolsModel>> = _selectedSchoolUri

    private val _isImmersiveMode = MutableLiveData<Boolean>(true)
    val isImmersiveMode: LiveData<Boolean> = _isImmersiveMode

    var navigationKey: String = ""
    var navigationValue: String = ""

    private val errMsg = MutableLiveData("")
    val err: LiveData<String> = errMsg

    private val sessionStateUser = authRepository.authUser

    init {
        _titleLiveData.addSource(
            organizationRepository.organizationName.asLiveData(),
            TitleObserver(this, resourceProvider)
        )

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

    fun processIntentDataClone() {
        // Both keys must be non-empty; otherwise no navigation is emitted and the previous value
        // stays.
        if (navigationKey.isNotEmpty() && navigationValue.isNotEmpty()) {
            _mainActivityMapper.value =
                mapper.getClassBasedOnRoomType(navigationKey, navigationValue)
        }
    }

    fun getConfigureThreadByClassId() {
        // Does nothing when the class list is empty.
        val firstClassThread = classesRepository.mutableClasses.value.firstOrNull()
        firstClassThread?.let {
            classesRepository.selectClass(it)
        }
    }

    /**
     * An id not in the current class list leaves the selection unchanged.
     */
    fun refreshClass(classId: String) {
        val stList = classesRepository.mutableClasses.value.find { thread ->
            thread.id == classId
        }
        stList?.let {
            classesRepository.selectClass(it)
        }
    }

    /**
     * Writes both repository flags before signalling loaded, so observers of loadingLiveData see
     * the updated features.
     */
    fun updateLoadingState(hasSubscription: Boolean, hasBadge: Boolean) {
        organizationRepository.mutableMediaEnabled.value = hasSubscription
        organizationRepository.mutableRoomsEnabled.value = hasBadge
        _loadingLiveData.value = true
    }

    /**
     * Emits only when userState holds data equal to true; null state or null data emits nothing.
     */
    fun requestClearSession() {
        if (BoolUtils.orFalse(userState.value?.data)) {
            // A fresh Any() each time, so observers are notified on every request.
            _clearSessionStateLiveData.value = Any()
        }
    }
}
