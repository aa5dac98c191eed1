package messageslist

import app.chat.dto.MessagePage
import app.chat.mapping.ChatMapper
import app.chat.model.ChatMessage
import app.messages.MessageThreadRepository
import app.ui.util.formatIsoTimestamp
import com.branelor.solonia.R
import core_ui.pagination.BaseDataSource
import core_ui.pagination.CursorDataSourceFactory
import kotlinx.coroutines.flow.flow
import model.FeedItem
import java.util.Date

/**
 * The chat threads of the selected class, a page at a time, as the messages list shows them (the
 * signed-in user, whose id is read before each page, left out of each thread's participants).
 */
class ChatThreadsDataSource(
    private val repository: MessageThreadRepository,
    private val userIdOf: suspend () -> String
) : BaseDataSource<MessagePage, FeedItem>() {
    private val mapper = ChatMapper()
    /**
     * Set before each page is fetched and read while that page's items are mapped.
     */
    private var userId = ""

    override fun fetchPage(cursor: String?, pageSize: Int) = flow {
        // Read first, so the page's items are mapped against the current user.
        userId = userIdOf()
        // A null cursor is sent as an empty string; pageSize is not passed on.
        emit(repository.getChatThreads(cursor.orEmpty()))
    }

    /**
     * A null list or null entries are dropped rather than failing the page.
     */
    override fun toListItems(input: MessagePage) =
        input.items.orEmpty().filterNotNull().map { toFeedItem(mapper.mapMessage(it, userId)) }

    /**
     * A missing next cursor gives an empty string.
     */
    override fun getNextCursor(input: MessagePage) = input.nextCursor.orEmpty()

    /**
     * Every page has the single item type 0.
     */
    override fun getItemType(input: MessagePage) = 0

    override suspend fun processUIListedElements(input: List<FeedItem>) = input

    /** More than two participants make a group chat; the last update shows as its date. */
    private fun toFeedItem(thread: ChatMessage) = FeedItem(
        id = thread.id,
        subject = thread.title,
        date = if (thread.updateDate > 0) Date(thread.updateDate).formatIsoTimestamp() else "",
        avatarUrl = thread.senderAvatarUrl,
        participantNames = thread.participantNames,
        unread = thread.replyCount > 0,
        pinCount = if (thread.isPinned) 1 else 0,
        participantCount = thread.memberCount,
        typeLabel = if (thread.memberCount > 2) R.string.group_chat else R.string.direct_message
    )

    class Factory(
        private val repository: MessageThreadRepository,
        private val userIdOf: suspend () -> String
    ) : CursorDataSourceFactory<MessagePage, FeedItem, ChatThreadsDataSource>() {
        override fun createDataSource() = ChatThreadsDataSource(repository, userIdOf)
    }
}
