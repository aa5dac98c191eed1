/*
 * Backs the stream screen. It builds a paged StreamItem list from the data source factory and
 * exposes its load and refresh states, the signed-in user, the selected class, the class list and
 * a badge count. Refresh and retry go through the Listing, and both also reset the class's stream
 * badge via logStreamsView. The class list flow reloads the stream each time it emits a non-empty
 * list, but only while classesList is observed, because asLiveData collects a flow only when the
 * LiveData has active observers.
 */
package app.streams

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.badges.BadgesNotifier
import app.classes.ClassesRepository
import app.classmodel.ChatSummary
import app.realtime.BadgeCount
import app.messages.FilterType
import app.messages.MessagesPage
import common.Resource
import app.stream.StreamItem
import app.stream.StreamUIMapper
import app.ui.DataObserver
import app.ui.util.BaseViewModel
import app.ui.util.Event
import auth.model.AuthServiceUser
import auth.repository.AuthRepository
import core_ui.pagination.BaseDataSource
import core_ui.pagination.Listing
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

class StreamsViewModel(
    val streamsDataSourceFactory: StreamsDataSourceFactory,
    authRepository: AuthRepository,
    @JvmField val classesRepository: ClassesRepository,
    val mapper: StreamUIMapper,
    val badgesNotifier: BadgesNotifier,
) : BaseViewModel() {
    val streamsPagingController: Listing<StreamItem>
    val streamsList: LiveData<PagedList<StreamItem>>
    val streamsState: LiveData<Resource<Any>>
    val authState: LiveData<AuthServiceUser?>
    val mutableFirstVisibleItem = MutableLiveData(0)
    val firstVisibleItem: LiveData<Int> = mutableFirstVisibleItem
    var selectedFilter = mapper.toIndex(FilterType.All)
    val selectedClass: LiveData<ChatSummary>
    val classesList: LiveData<List<ChatSummary>>
    @JvmField val mutableBadgeCount = MediatorLiveData<BadgeCount>()
    val badgeCount: LiveData<BadgeCount> = mutableBadgeCount
    val snackbarMessages = MutableLiveData<Event<String>>()
    val snackbarMessagesLive: LiveData<Event<String>> = snackbarMessages

    init {
        // The list uses pages of 20 and loads more when within 20 items of the end, with 60 items
        // in the first load. Without placeholders, the list grows as pages arrive. A max size of
        // Integer.MAX_VALUE means loaded pages are never dropped.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(20)
            .setPrefetchDistance(20)
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(60)
            .setMaxSize(Integer.MAX_VALUE)
            .build()
        val streams: LiveData<PagedList<StreamItem>> = LivePagedListBuilder(
            streamsDataSourceFactory,
            pagedListConfig,
        ).build()
        // switchMap follows sourceLiveData, so these states always come from whichever source it
        // currently holds, not from one that has since been replaced.
        val resourceState = Transformations.switchMap(
            streamsDataSourceFactory.sourceLiveData,
            ResourceStateMapper(),
        )

        val refreshState = Transformations.switchMap(
            streamsDataSourceFactory.sourceLiveData,
            RefreshStateMapper(),
        )
        // The invalidate and retry lambdas each also reset the stream badge; the third lambda only
        // clears the factory's coroutine jobs.
        streamsPagingController = Listing(
            streams,
            resourceState,
            refreshState,
            {
                streamsDataSourceFactory.invalidate()
                logStreamsView()
            },
            {
                streamsDataSourceFactory.retryFailed()
                logStreamsView()
            },
            { streamsDataSourceFactory.clearCoroutineJobs() },
        )
        streamsList = streamsPagingController.pagedList
        streamsState = streamsPagingController.refreshState
        authState = authRepository.currentUser.asLiveData()
        val selectedClassFlow = classesRepository.selectedClass
        // Null emissions and classes with an empty id are dropped, so observers keep the last
        // valid class.
        selectedClass = selectedClassFlow.filterNotNull().filter { it.id.isNotEmpty() }.asLiveData()
        // Each non-empty emission triggers a refresh; an empty list leaves the current stream in
        // place.
        classesList = classesRepository.classes.onEach { item ->
            if (item.isNotEmpty()) {
                reloadStreams()
            }
        }.asLiveData()
        // Resets the stream badge once, when the view model is created.
        logStreamsView()
        // Badge updates are forwarded through a DataObserver given this view model, and only while
        // badgeCount is observed.
        mutableBadgeCount.addSource(
            badgesNotifier.badge.asLiveData(),
            DataObserver(this),
        )
    }

    fun reloadStreams() {
        streamsPagingController.refresh()
    }

    /**
     * Reads the flow's current class directly. That value skips the empty-id filter used for
     * selectedClass, so an empty id can reach resetBadge under the "stream" key.
     */
    fun logStreamsView() {
        badgesNotifier.resetBadge(
            classesRepository.selectedClass.value.id,
            "stream",
            viewModelScope,
        )
    }

    /**
     * The load state of every page of the current source.
     */
    class ResourceStateMapper : Function<BaseDataSource<MessagesPage, StreamItem>, LiveData<Resource<Any>>> {
        override fun apply(input: BaseDataSource<MessagesPage, StreamItem>) = input.resourceState
    }

    /**
     * Like ResourceStateMapper, but it picks the source's refresh state, which becomes
     * streamsState through the Listing.
     */
    class RefreshStateMapper : Function<BaseDataSource<MessagesPage, StreamItem>, LiveData<Resource<Any>>> {
        override fun apply(input: BaseDataSource<MessagesPage, StreamItem>) = input.refreshState
    }
}
