/*
 * Builds a paged assignment list from AssignmentsDataSourceFactory: 20 items per page, no
 * placeholders. It exposes the list and the state LiveData of whichever page source the factory
 * currently holds. It also republishes the current user, a badge count fed from BadgesNotifier,
 * and the selected class with null and empty-id values removed. Refresh and retry each act on the
 * factory and then call loadClasswork, which resets the "classwork" badge for the selected class.
 * The constructor does the same reset once. The init block has to assign pagingHelper before the
 * properties that are read from it.
 */
package assignments.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import common.Resource
import app.ui.util.BaseViewModel
import app.ui.util.Event
import auth.model.AuthServiceUser
import core_ui.pagination.Listing
import auth.repository.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import app.ui.DataObserver
import app.badges.BadgesNotifier
import com.branelor.app.submit_assignment.AssignmentStatus
import app.realtime.BadgeCount
import assignment.AssignmentItem
import app.assignments.AssignmentsDataSourceFactory
import app.assignments.AssignmentsPage
import app.classmodel.ChatSummary
import app.classes.ClassesRepository

class AssignmentsListViewModel(
    authRepository: AuthRepository,
    @JvmField val classesRepository: ClassesRepository,
    val assignmentsDataSourceFactory: AssignmentsDataSourceFactory,
    val mapper: AssignmentStatusMapper,
    val badgesNotifier: BadgesNotifier,
) : BaseViewModel() {

    /**
     * Bundles the paged list, both state streams and the refresh, retry and clear actions. The
     * view reaches the factory through this object.
     */
    val pagingHelper: Listing<AssignmentItem>

    val pagedAssignments: LiveData<PagedList<AssignmentItem>>
    val refreshState: LiveData<Resource<Any>>
    val errorState: LiveData<Resource<Any>>
    val currentUser: StateFlow<AuthServiceUser>
    /**
     * Starts as mapper.toCode(NeedsAction), which is 0.
     */
    var defaultStatusCode: Int
    /**
     * Fed in init by the badge flow through a DataObserver. It only emits while badgeCount has an
     * active observer.
     */
    @JvmField val mutableBadgeCount = MediatorLiveData<BadgeCount>()
    val badgeCount: LiveData<BadgeCount> = mutableBadgeCount

    @JvmField val mutableAssignmentSelection = MutableLiveData<Event<String>>()
    val assignmentSelection: LiveData<Event<String>> = mutableAssignmentSelection

    // Passes on only classes with a non-empty id
    class FilteredClassCollector(private val collector: FlowCollector<ChatSummary>) : FlowCollector<ChatSummary> {
        override suspend fun emit(value: ChatSummary) {
            if (value.id.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }

    /**
     * Each collect wraps the downstream collector in a FilteredClassCollector, so every collector
     * gets its own filtered stream.
     */
    class FilteredClassFlow(private val source: Flow<ChatSummary>) : Flow<ChatSummary> {
        override suspend fun collect(collector: FlowCollector<ChatSummary>) {
            source.collect(FilteredClassCollector(collector))
        }
    }

    /**
     * Nulls are dropped before the id filter. asLiveData collects the flow only while the LiveData
     * is observed.
     */
    val selectedClass = FilteredClassFlow(
        classesRepository.selectedClass.filterNotNull()
    ).asLiveData()

    init {
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setEnablePlaceholders(enablePlaceholders)
            .build()
        val pagedAssignments = LivePagedListBuilder(
            assignmentsDataSourceFactory,
            config
        ).build()

        // When the factory publishes a new AssignmentsPage, for example after invalidate, this
        // LiveData switches to that page's resourceState. Observers never have to resubscribe.
        val sourceResourceState = Transformations.switchMap(
            assignmentsDataSourceFactory.sourceLiveData,
            ResourceStateMapper()
        )
        val sourceRefreshState = Transformations.switchMap(
            assignmentsDataSourceFactory.sourceLiveData,
            RefreshStateMapper()
        )

        // Refresh invalidates the factory so a new page source is created. Retry asks the factory
        // to repeat failed loads. Both then reset the classwork badge.
        pagingHelper = Listing(
            pagedList = pagedAssignments,
            resourceState = sourceResourceState,
            refreshState = sourceRefreshState,
            refresh = {
                assignmentsDataSourceFactory.invalidate()
                loadClasswork()
            },
            retry = {
                assignmentsDataSourceFactory.retryFailed()
                loadClasswork()
            },
            clearCoroutineJobs = { assignmentsDataSourceFactory.clearCoroutineJobs() }
        )
        this.pagedAssignments = pagingHelper.pagedList
        refreshState = pagingHelper.resourceState
        errorState = pagingHelper.refreshState
        this.currentUser = authRepository.currentUser
        defaultStatusCode = mapper.toCode(AssignmentStatus.NeedsAction)
        loadClasswork()
        // The badge flow becomes a LiveData source, and DataObserver receives each badge value.
        mutableBadgeCount.addSource(
            badgesNotifier.badge.asLiveData(),
            DataObserver(this)
        )
    }

    /**
     * Reads the selected class's id at call time, so the reset applies to whichever class is
     * selected at that moment.
     */
    fun loadClasswork() {
        badgesNotifier.resetBadge(classesRepository.selectedClass.value.id, "classwork", viewModelScope)
    }

    companion object {
        internal const val pageSize = 20
        internal const val enablePlaceholders = false
    }

    /**
     * Extracts resourceState from a page source, for use by switchMap.
     */
    class ResourceStateMapper : Function<AssignmentsPage, LiveData<Resource<Any>>> {
        override fun apply(input: AssignmentsPage): LiveData<Resource<Any>> = input.resourceState
    }

    /**
     * Extracts refreshState from a page source, for use by switchMap.
     */
    class RefreshStateMapper : Function<AssignmentsPage, LiveData<Resource<Any>>> {
        override fun apply(input: AssignmentsPage): LiveData<Resource<Any>> = input.refreshState
    }
}
