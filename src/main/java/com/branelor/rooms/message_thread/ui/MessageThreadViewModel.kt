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
import app.ui.util.BaseViewModel2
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
import models.AttachmentItem
import models.ParticipantUI
import models.ThreadParticipantUI
import rooms.RoomsInfoRepository
import java.util.Date

/**
 * A chat thread: a new one while its recipients are picked among the class's attendees (it is
 * created with the first message), or an existing one with its messages, newest first.
 */
class MessageThreadViewModel(
    val messagesThreadRepository: MessageThreadRepository,
    val classRepository: ClassesRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    val mapper: ThreadMapper
) : BaseViewModel2() {

    enum class ThreadState { CreatingThread, NewThread, SearchingRecipients, ExistingThread }

    val messageEvent = MutableSharedFlow<Event<Int>>(extraBufferCapacity = 1)
    val isLoading = MutableStateFlow(false)
    val selectedParticipants = MutableStateFlow<List<ParticipantUI>>(emptyList())

    @JvmField val messageText = MutableLiveData("")
    @JvmField val threadDetail = MutableLiveData<ThreadUI>()
    @JvmField val threadState = MutableLiveData(ThreadState.NewThread)
    @JvmField val showContainer: LiveData<Boolean> = threadState.map { it != ThreadState.ExistingThread }
    @JvmField val navigationClick = MutableLiveData<Any>()

    private val mutableAttendees = MutableLiveData<List<ParticipantUI>>(emptyList())
    val attendees: LiveData<List<ParticipantUI>> = mutableAttendees

    private var messagesFactory: ThreadMessagesDataSource.Factory<AttachmentItem>? = null
    val messages: LiveData<PagedList<AttachmentItem>> = threadDetail.map { it.id }.distinctUntilChanged().switchMap { id ->
        val factory = ThreadMessagesDataSource.Factory(messagesThreadRepository, id, "") {
            listOf(mapper.toAttachmentItem(it))
        }
        messagesFactory = factory
        LivePagedListBuilder(factory, PAGE_SIZE).build()
    }

    fun setThread(thread: ThreadUI) {
        threadDetail.value = thread
        threadState.value = ThreadState.ExistingThread
    }

    /** An existing thread, known by its id until its participants are loaded. */
    fun openThread(id: String) {
        setThread(ThreadUI(id, emptyList()))
        viewModelScope.launch {
            messagesThreadRepository.getChatThreadFlow(id).collect { result ->
                if (result is Resource.Success) {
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
                mutableAttendees.value = result.data.attendees.map { mapper.toParticipantUI(it) }
            }
        }
    }

    fun toggleParticipant(participant: ParticipantUI) {
        val selected = selectedParticipants.value
        selectedParticipants.value = if (participant in selected) selected - participant else selected + participant
        threadState.value = if (selectedParticipants.value.isEmpty()) ThreadState.NewThread else ThreadState.SearchingRecipients
    }

    /** Sends into the open thread, or creates the thread with the chosen recipients first. */
    fun dispatch(event: SendMessageEvent) {
        if (event.text.isBlank()) return
        viewModelScope.launch {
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
        val roomInfo = roomsInfoRepository.roomInfo.value
        val item = AttachmentItem(
            id = MessageThreadUtils.generateId(),
            threadId = thread.id,
            content = messageText,
            sender = ParticipantUI(roomInfo.userId, "", "", "", "", R.string.student_type),
            status = 1,
            attachments = emptyList(),
            sentAt = Date().formatIsoTimestamp()
        )
        isLoading.emit(true)
        val result = messagesThreadRepository.sendMessage(mapper.toChatThread(item))
        isLoading.emit(false)
        if (result is Resource.Success) {
            this.messageText.value = ""
            messagesFactory?.invalidate()
        } else {
            messageEvent.emit(Event(R.string.message_not_sent))
        }
    }

    /** The status of a message that failed to send was tapped: it is sent again. */
    fun onAttachmentClick(item: AttachmentItem?) {
        if (item?.status == 2) viewModelScope.launch { sendMessage(item.content) }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
