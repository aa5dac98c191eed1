package com.branelor.rooms.message_thread.ui

import app.chat.model.ChatMessagesResponse
import app.messages.MessageThreadRepository
import chat.ThreadMessage
import core_ui.pagination.BaseDataSource
import core_ui.pagination.CursorDataSourceFactory
import kotlinx.coroutines.flow.flow

/**
 * A thread's messages, a page at a time, each turned into the items a list shows (the filter
 * narrows the messages, e.g. "attachments"); the head items (messages not on the server yet) lead
 * the first page.
 */
class ThreadMessagesDataSource<Item>(
    private val repository: MessageThreadRepository,
    private val threadId: String,
    private val filter: String,
    private val head: () -> List<Item>,
    private val toItems: (ThreadMessage) -> List<Item>
) : BaseDataSource<ChatMessagesResponse, Item>() {
    /**
     * Set by fetchPage and read by toListItems for the same response, so a page must be fetched
     * and converted before the next fetch starts.
     */
    private var firstPage = false

    override fun fetchPage(cursor: String?, pageSize: Int) = flow {
        // A null cursor marks the first page; the repository gets it as an empty string.
        firstPage = cursor == null
        emit(repository.getChatMessages(threadId, cursor.orEmpty(), filter))
    }

    /**
     * head() is read when the page is converted. With 2 unsent messages and 20 fetched ones, the
     * first page has 22 items and later pages only fetched ones.
     */
    override fun toListItems(input: ChatMessagesResponse) =
        (if (firstPage) head() else emptyList()) + input.messages.flatMap(toItems)

    override fun getNextCursor(input: ChatMessagesResponse) = input.nextPageToken.orEmpty()

    /**
     * All responses share a single type, 0.
     */
    override fun getItemType(input: ChatMessagesResponse) = 0

    override suspend fun processUIListedElements(input: List<Item>) = input

    class Factory<Item>(
        private val repository: MessageThreadRepository,
        private val threadId: String,
        private val filter: String,
        private val head: () -> List<Item> = { emptyList() },
        private val toItems: (ThreadMessage) -> List<Item>
    ) : CursorDataSourceFactory<ChatMessagesResponse, Item, ThreadMessagesDataSource<Item>>() {
        // Each call makes a fresh source, so firstPage never carries over from an earlier one.
        override fun createDataSource() = ThreadMessagesDataSource(repository, threadId, filter, head, toItems)
    }
}
