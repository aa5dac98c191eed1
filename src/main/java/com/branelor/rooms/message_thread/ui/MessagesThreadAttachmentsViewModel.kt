/*
 * Turns a thread id into a paged list of attachment models. Setting the id swaps in a new paged
 * source, which asks the repository for the thread's messages with the "attachments" filter. Each
 * message is expanded into its attachments, so one message can give several rows or none.
 */
package com.branelor.rooms.message_thread.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.messages.MessageThreadRepository
import app.ui.util.BaseViewModel
import attachments.AttachmentModel
import messages.ThreadMapper

/**
 * The files and links sent in a thread, a page of messages at a time.
 */
class MessagesThreadAttachmentsViewModel(
    private val messagesThreadRepository: MessageThreadRepository,
    private val mapper: ThreadMapper
) : BaseViewModel() {
    private val threadId = MutableLiveData<String>()

    val attachments: LiveData<PagedList<AttachmentModel>> = threadId.switchMap { id ->
        val factory = ThreadMessagesDataSource.Factory(messagesThreadRepository, id, "attachments") { message ->
            message.attachments.map { mapper.toAttachmentModelFromMessage(it) }
        }
        LivePagedListBuilder(factory, MessageThreadViewModel.PAGE_SIZE).build()
    }

    fun setThreadId(id: String) {
        // Skipping an equal id stops switchMap from building a new paged list, which would fetch
        // the thread again.
        if (threadId.value != id) threadId.value = id
    }
}
