package organization

import app.feed.mapper.FeedMapper
import app.network.interceptors.UrlPlaceholderInterceptor
import common.Resource
import feed.FeedPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import model.FeedSection

/**
 * The school side's organizations (schools, each a page of sections), the selected one and its
 * selected section, and which parts of the product (media, rooms) are on. Selecting a page or a
 * section fills the "[school_id]" / "[section_id]" of school requests and sends the page's token.
 */
class OrganizationRepository(
    private val organizationAPI: OrganizationAPI,
    private val urlPlaceholderInterceptor: UrlPlaceholderInterceptor,
    private val feedMapper: FeedMapper,
    private val applicationScope: CoroutineScope
) {
    val mutableMediaEnabled = MutableStateFlow(false)
    val mediaEnabled: StateFlow<Boolean> = mutableMediaEnabled

    val mutableRoomsEnabled = MutableStateFlow(false)
    val roomsEnabled: StateFlow<Boolean> = mutableRoomsEnabled

    private val pages = MutableStateFlow<List<FeedPage>>(emptyList())

    /** The user's organizations as last loaded (the schools menu and the pages overlay list them). */
    val organizations: StateFlow<List<FeedPage>> = pages

    /**
     * A default FeedPage until the first load selects one; its id decides whether that load
     * replaces it.
     */
    private val mutableSelectedOrganization = MutableStateFlow(FeedPage())
    val selectedOrganization: StateFlow<FeedPage> = mutableSelectedOrganization

    val organizationName: Flow<String> = selectedOrganization.map { it.name }

    val mediaButtonVisible: Flow<Boolean> = selectedOrganization.map { it.appButtonText.isNotEmpty() }

    // The open section is replayed, so a screen's view model made after the navigation still gets it.
    private val selectedSections = MutableSharedFlow<FeedSection>(replay = 1)
    val selectedSection: Flow<FeedSection> = selectedSections

    private val refreshes = MutableStateFlow(0)
    val organizationRefreshes: Flow<Int> = refreshes

    fun refresh() {
        // Each call changes the value, so the StateFlow emits even when two refreshes in a row ask
        // for the same thing.
        refreshes.value++
    }

    private val mutableOrganizationsLoading = MutableStateFlow(false)
    /** True while the organizations are being (re)loaded. */
    val organizationsLoading: StateFlow<Boolean> = mutableOrganizationsLoading

    /**
     * Loads the organizations and keeps them; the first one is selected when none is.
     */
    fun fetchOrganizations(): Flow<Resource<List<FeedPage>>> = flow {
        emit(Resource.ResourceLoading())
        // Cleared in finally, so a failed or cancelled request does not leave it set.
        mutableOrganizationsLoading.value = true
        val response = try {
            organizationAPI.getOrganizations()
        } catch (e: Exception) {
            emit(Resource.Error(message = e.message, code = -1))
            return@flow
        } finally {
            mutableOrganizationsLoading.value = false
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            emit(Resource.Error(message = response.message(), code = response.code()))
            return@flow
        }
        val mapped = feedMapper.mapFeeds(body)
        pages.value = mapped
        // Keeps the current selection if it is still listed; otherwise selects the first page, and
        // an empty list selects nothing.
        if (mapped.none { it.id == selectedOrganization.value.id }) mapped.firstOrNull()?.let { select(it) }
        emit(Resource.Success(mapped))
    }

    fun selectPage(id: Long) {
        pages.value.firstOrNull { it.id == id }?.let { select(it) }
    }

    private fun select(page: FeedPage) {
        // The interceptor is updated before the page is published, so requests made in reaction to
        // the new selection use its id.
        urlPlaceholderInterceptor.currentSchoolId = page.id.toString()
        // An empty token is sent as no token.
        urlPlaceholderInterceptor.token = page.token.ifEmpty { null }
        mutableSelectedOrganization.value = page
    }

    /**
     * Opens a section of the selected organization; an id it does not hold (-1 for "any") opens
     * its first section.
     */
    fun selectSection(sectionId: Long) {
        val sections = selectedOrganization.value.sections
        // With no sections at all, nothing changes and nothing is emitted.
        val section = sections.firstOrNull { it.id == sectionId } ?: sections.firstOrNull() ?: return
        urlPlaceholderInterceptor.currentSectionId = section.id.toString()
        // The section id is set on the interceptor before the section is published.
        selectedSections.tryEmit(section)
    }

    /**
     * Asks the server for the user's preferences in an organization; nothing on the device keeps
     * them yet.
     */
    fun callUserPreferencesAPI(organizationId: Long) {
        selectPage(organizationId)
        // Both the result and any failure are dropped; runCatching keeps an error from reaching
        // the application scope.
        applicationScope.launch { runCatching { organizationAPI.getUserPreferences() } }
    }

}
