package app.messages

import app.chat.ChatThreadApi
import app.chat.mapping.ChatMapper
import app.chat.model.ChatMessagesResponse
import app.chat.model.ClassAttendeesResponse
import app.chat.model.CreateChatThreadRequest
import app.chat.model.FindChatThreadRequest
import app.chat.dto.MessagePage
import app.socket.SocketListener
import app.socket.SocketSessionHandle
import chat.ThreadMessage
import chat.ChatThread
import chat.ChatParticipant
import common.Resource
import model.SocketEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.safeApiCall
import okhttp3.OkHttpClient

/**
 * Chat threads of the rooms side: finds or creates threads, reads their messages and participants,
 * posts messages, and holds one socket subscription per thread followed (rooms URL + "cable").
 */
class MessageThreadRepository internal constructor(
    private val api: ChatThreadApi,
    private val socketClient: OkHttpClient,
    private val roomsUrl: String
) {
    /**
     * SupervisorJob keeps one failing socket coroutine from cancelling the others, and
     * Dispatchers.IO runs them off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val chatMapper = ChatMapper()
    /**
     * Keyed by thread id and accessed only inside synchronized(subscriptions).
     */
    private val subscriptions = mutableMapOf<String, SocketSessionHandle>()

    /**
     * Emits loading first and then the result. The participant list is sent as given, and the user
     * is not added.
     */
    fun createChatThread(classId: String, participantIds: List<String>): Flow<Resource<ChatThread>> =
        flow {
            emit(Resource.ResourceLoading())
            emit(safeApiCall { api.createChatThread(CreateChatThreadRequest(classId, participantIds)) })
        }

    /**
     * The thread of the class between the user and the participants; created when none exists yet
     * (the lookup answers 404).
     */
    fun getOrCreateThread(classId: String, userId: String, participantIds: List<String>): Flow<Resource<ChatThread>> =
        flow {
            // The user comes first, so a lookup for a user and one teacher sends [userId,
            // teacherId].
            val members = listOf(userId) + participantIds
            val found = safeApiCall { api.findChatThreads(FindChatThreadRequest(classId, members)) }
            // Only a 404 leads to a create. A success or any other error is emitted as it is.
            emit(
                if (found is Resource.Error && found.code == 404) {
                    safeApiCall { api.createChatThread(CreateChatThreadRequest(classId, members)) }
                } else found
            )
        }

    /**
     * Emits loading and then the thread's participants.
     */
    fun getChatThreadFlow(id: String): Flow<Resource<List<ChatParticipant>>> = flow {
        emit(Resource.ResourceLoading())
        emit(safeApiCall { api.getChatThreadParticipants(id) })
    }

    suspend fun getChatThreads(pageToken: String): Resource<MessagePage> =
        safeApiCall { api.getChatThreads(pageToken) }

    suspend fun getChatMessages(threadId: String, pageToken: String, filter: String): Resource<ChatMessagesResponse> =
        safeApiCall { api.getChatMessages(threadId, pageToken, filter) }

    suspend fun getClassAttendees(): Resource<ClassAttendeesResponse> =
        safeApiCall { api.getClassAttendees() }

    suspend fun sendMessage(message: ThreadMessage): Resource<ThreadMessage> =
        safeApiCall { api.sendMessage(message.threadId, message) }

    /**
     * Follows the thread's updates on the chat socket; a thread already followed keeps its one
     * subscription.
     */
    fun subscribeToThread(threadId: String, roomId: String) {
        // The check and the insert share one lock, so two callers cannot open two sockets for the
        // same thread.
        synchronized(subscriptions) {
            if (threadId in subscriptions) return
            subscriptions[threadId] = SocketSessionHandle(
                SocketListener(scope, chatMapper.buildSubscriptionQuery(threadId), socketClient, roomsUrl)
            )
        }
    }

    /** The events of the thread's socket subscription; null while the thread is not followed. */
    fun threadEvents(threadId: String): ReceiveChannel<SocketEvent>? =
        synchronized(subscriptions) { subscriptions[threadId]?.events }

    fun unsubscribeFromThread(threadId: String) {
        // The entry is removed under the lock and released outside it. An id that is not followed
        // does nothing.
        synchronized(subscriptions) { subscriptions.remove(threadId) }?.release()
    }
}
