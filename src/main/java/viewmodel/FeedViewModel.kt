/*
 * Builds the paged chat-thread list from a ChatThreadsDataSource factory. The factory gets the
 * user id from the room info, which is loaded first while none is held. messagesState and
 * feedState follow the latest value of the factory's sourceLiveData, switching to each new
 * source's states. Clicking an item stores its id, then navigates with an OpenThreadEvent carrying
 * the mapped thread.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.classes.ClassesRepository
import app.classmodel.ChatSummary
import app.messages.MessageThreadRepository
import app.ui.util.BaseViewModel
import common.Resource
import messages.ThreadMapper
import messageslist.ChatThreadsDataSource
import messageslist.OpenThreadEvent
import model.FeedItem
import rooms.RoomsInfoRepository

/**
 * The messages list: the selected class's chat threads, their load state, and opening a thread.
 */
class FeedViewModel(
    messageThreadRepository: MessageThreadRepository,
    classesRepository: ClassesRepository,
    roomsInfoRepository: RoomsInfoRepository,
    val threadMapper: ThreadMapper
) : BaseViewModel() {

    /**
     * The room-info call is suspending. If loading fails, the info stays empty, so this lambda
     * yields an empty userId.
     */
    private val factory = ChatThreadsDataSource.Factory(messageThreadRepository) {
        roomsInfoRepository.currentRoomInfo().userId
    }

    /**
     * Pages hold PAGE_SIZE (20) items, with the default first load of three pages, 60 items.
     * Loading starts once the LiveData is observed.
     */
    @JvmField
    val messages: LiveData<PagedList<FeedItem>> = LivePagedListBuilder(factory, PAGE_SIZE).build()

    /** Every page's load. */
    @JvmField
    val messagesState: LiveData<Resource<Any>> = Transformations.switchMap(factory.sourceLiveData) { it.resourceState }

    /** The first page's load. */
    @JvmField
    val feedState: LiveData<Resource<Any>> = Transformations.switchMap(factory.sourceLiveData) { it.refreshState }

    @JvmField
    val chatSummary: LiveData<ChatSummary> = classesRepository.selectedClass.asLiveData()

    /**
     * Changed only through selectThread; null until a thread is picked.
     */
    var selectedThreadId: String? = null
        private set

    /** The thread that the list's arguments named, once it has been opened. */
    var openedArgumentThreadId: String? = null

    fun selectThread(id: String) {
        selectedThreadId = id
    }

    fun sendEvent(event: OpenThreadEvent) = navigate(event)

    /**
     * A null item does nothing. Otherwise the id is stored before the open event is sent, so
     * selectedThreadId is already set when the event arrives.
     */
    fun onItemClicked(item: FeedItem?) {
        item ?: return
        selectThread(item.id)
        sendEvent(OpenThreadEvent(threadMapper.toThreadUI(item)))
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
