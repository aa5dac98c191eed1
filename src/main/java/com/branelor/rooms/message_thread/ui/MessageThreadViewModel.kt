package com.branelor.rooms.message_thread.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.classes.ClassesRepository
import app.messages.MessageThreadRepository
import app.messages.MessageThreadUtils
import chat.ThreadMessage
import com.google.gson.Gson
import app.ui.util.BaseViewModel
import app.ui.util.Event
import app.ui.util.formatIsoTimestamp
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.solonia.R
import common.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import messages.SendMessageEvent
import messages.ThreadMapper
import messages.createAndSendChatThreadCoroutine
import models.MessageUI
import models.ParticipantUI
import models.ThreadParticipantUI
import rooms.RoomsInfoRepository
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A chat thread: a new one while its recipients are picked among the class's attendees (it is
 * created with the first message), or an existing one with its messages, newest first. The open
 * thread is followed on the chat socket: a message posted to it reloads its messages. A message
 * being sent (status 1) or that failed to send (status 2) leads the list until it is on the server;
 * a failed one is sent again or deleted.
 */
class MessageThreadViewModel(
    val messagesThreadRepository: MessageThreadRepository,
    val classRepository: ClassesRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    val mapper: ThreadMapper
) : BaseViewModel() {

    enum class ThreadState { CreatingThread, NewThread, SearchingRecipients, ExistingThread }

    /**
     * One event can wait for a slow collector without suspending the sender. With no collector,
     * the event is dropped.
     */
    val messageEvent = MutableSharedFlow<Event<Int>>(extraBufferCapacity = 1)
    val isLoading = MutableStateFlow(false)
    val selectedParticipants = MutableStateFlow<List<ParticipantUI>>(emptyList())

    @JvmField val messageText = MutableLiveData("")
    @JvmField val threadDetail = MutableLiveData<ThreadUI>()
    @JvmField val threadState = MutableLiveData(ThreadState.NewThread)
    /**
     * The container shows in every state but an existing thread: while picking recipients and
     * while creating the thread.
     */
    @JvmField val showContainer: LiveData<Boolean> = threadState.map { it != ThreadState.ExistingThread }
    @JvmField val navigationClick = MutableLiveData<Any>()

    private val mutableAttendees = MutableLiveData<List<ParticipantUI>>(emptyList())
    val attendees: LiveData<List<ParticipantUI>> = mutableAttendees

    /** The messages of this screen that are not on the server, newest first. */
    private val unsentMessages = CopyOnWriteArrayList<MessageUI>()

    private val mutableResendDelete = MutableLiveData<Event<MessageUI>>()

    /** A failed message was tapped: the screen offers to send it again or to delete it. */
    val resendDelete: LiveData<Event<MessageUI>> = mutableResendDelete

    private var followedThreadId: String? = null

    private var messagesFactory: ThreadMessagesDataSource.Factory<MessageUI>? = null
    /**
     * openThread sets the same id twice, first bare and then with participants.
     * distinctUntilChanged keeps that from rebuilding the paged list; only a new id does.
     */
    val messages: LiveData<PagedList<MessageUI>> = threadDetail.map { it.id }.distinctUntilChanged().switchMap { id ->
        val factory = ThreadMessagesDataSource.Factory(messagesThreadRepository, id, "", { unsentMessages.toList() }) {
            listOf(mapper.toMessageUI(it))
        }
        // Kept so that sending, deleting and socket events can invalidate the current list.
        messagesFactory = factory
        LivePagedListBuilder(factory, PAGE_SIZE).build()
    }

    fun setThread(thread: ThreadUI) {
        threadDetail.value = thread
        threadState.value = ThreadState.ExistingThread
        // Resubscribes only for a new id. openThread calls this twice with the same id.
        if (thread.id != followedThreadId) follow(thread.id)
    }

    /** Follows the thread on the chat socket; a message posted to it reloads the messages. */
    private fun follow(threadId: String) {
        // The old thread is dropped first, so at most one thread is followed.
        followedThreadId?.let { messagesThreadRepository.unsubscribeFromThread(it) }
        followedThreadId = threadId
        viewModelScope.launch {
            messagesThreadRepository.subscribeToThread(threadId, roomsInfoRepository.currentRoomInfo().id)
            // With no event stream there is nothing to follow.
            val events = messagesThreadRepository.threadEvents(threadId) ?: return@launch
            for (event in events) {
                val body = event.message?.body ?: continue
                // A body that is not ThreadMessage JSON is skipped, and a message for another
                // thread does not reload the list.
                val message = runCatching { Gson().fromJson(body, ThreadMessage::class.java) }.getOrNull()
                if (message?.threadId == threadId) messagesFactory?.invalidate()
            }
        }
    }

    /** An existing thread, known by its id until its participants are loaded. */
    fun openThread(id: String) {
        setThread(ThreadUI(id, emptyList()))
        viewModelScope.launch {
            messagesThreadRepository.getChatThreadFlow(id).collect { result ->
                if (result is Resource.Success) {
                    // Each successful load replaces the participants. The id is unchanged, so the
                    // messages are not reloaded.
                    setThread(ThreadUI(id, result.data.map {
                        ThreadParticipantUI(it.id, it.name, mapper.toRoleStringRes(it.type))
                    }))
                }
            }
        }
    }

    /** A new thread: the class's attendees are the recipients to choose from. */
    fun loadAttendees() {
        viewModelScope.launch {
            val result = messagesThreadRepository.getClassAttendees()
            if (result is Resource.Success) {
                // A failed load keeps the previous attendees.
                mutableAttendees.value = result.data.attendees.map { mapper.toParticipantUI(it) }
            }
        }
    }

    fun toggleParticipant(participant: ParticipantUI) {
        val selected = selectedParticipants.value
        // Tapping toggles membership by equality. Picking A, then B, gives [A, B]; tapping A again
        // gives [B].
        selectedParticipants.value = if (participant in selected) selected - participant else selected + participant
        // No one selected means back to NewThread.
        threadState.value = if (selectedParticipants.value.isEmpty()) ThreadState.NewThread else ThreadState.SearchingRecipients
    }

    /** Sends into the open thread, or creates the thread with the chosen recipients first. */
    fun dispatch(event: SendMessageEvent) {
        // Blank text never sends a message or creates a thread.
        if (event.text.isBlank()) return
        viewModelScope.launch {
            // With no thread yet, a new one is created, and only when at least one recipient is
            // chosen.
            if (threadDetail.value == null) {
                if (selectedParticipants.value.isEmpty()) return@launch
                isLoading.emit(true)
                threadState.value = ThreadState.CreatingThread
                createAndSendChatThreadCoroutine(event.text)
            } else {
                sendMessage(event.text)
            }
        }
    }

    suspend fun sendMessage(messageText: String) {
        val thread = threadDetail.value ?: return
        val roomInfo = roomsInfoRepository.currentRoomInfo()
        // Status 1 shows the message as being sent until the server answers.
        val item = MessageUI(
            id = MessageThreadUtils.generateId(),
            threadId = thread.id,
            content = messageText,
            sender = ParticipantUI(roomInfo.userId, "", "", "", "", R.string.student_type),
            status = 1,
            attachments = emptyList(),
            sentAt = Date().formatIsoTimestamp()
        )
        // The input is cleared before the send, so the field is free while the message is in
        // flight.
        this.messageText.value = ""
        send(item)
    }

    /** Sends a message shown as being sent; one the server does not take stays, failed. */
    private suspend fun send(item: MessageUI) {
        // Put first, as the newest, so it leads the list while it is sent; the invalidate shows
        // it.
        unsentMessages.add(0, item)
        messagesFactory?.invalidate()
        isLoading.emit(true)
        val result = messagesThreadRepository.sendMessage(mapper.toMessageRequest(item))
        isLoading.emit(false)
        // Removed either way. On success the server's copy takes its place.
        unsentMessages.remove(item)
        if (result !is Resource.Success) {
            // On failure a copy with status 2 is put back first. It differs from the sent item
            // only in status, which equality checks against later rely on.
            unsentMessages.add(0, item.copy(status = 2))
            messageEvent.emit(Event(R.string.message_not_sent))
        }
        messagesFactory?.invalidate()
    }

    /** The status of a message that failed to send was tapped: send it again or delete it. */
    fun onAttachmentClick(item: MessageUI?) {
        // Only a failed message (status 2) offers resend or delete.
        if (item?.status == 2) mutableResendDelete.value = Event(item)
    }

    fun resend(item: MessageUI) {
        // Only a message still in the unsent list is sent again, so a double tap or an already
        // deleted message sends nothing.
        if (!unsentMessages.remove(item)) return
        // Sent again as status 1, so it shows as being sent. send puts it back into the list.
        viewModelScope.launch { send(item.copy(status = 1)) }
    }

    /** The failed message is dropped; it was never on the server. */
    fun delete(item: MessageUI) {
        if (unsentMessages.remove(item)) messagesFactory?.invalidate()
    }

    override fun onCleared() {
        // Ends the socket subscription of the followed thread along with the view model.
        followedThreadId?.let { messagesThreadRepository.unsubscribeFromThread(it) }
    }

    companion object {
        /**
         * Twenty messages a page.
         */
        const val PAGE_SIZE = 20
    }
}
