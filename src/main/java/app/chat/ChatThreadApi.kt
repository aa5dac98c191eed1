/*
 * Declares the Retrofit HTTP endpoints for chat threads, their messages and participants, and the
 * selected class's attendees and threads. Each method is a suspend call that returns a Retrofit
 * Response, so callers read the status and body themselves; non-2xx codes do not throw. Thread
 * endpoints take the thread id as a path segment, while the class endpoints have no class
 * parameter at all.
 */
package app.chat

import app.chat.model.ChatMessagesResponse
import app.chat.model.ClassAttendeesResponse
import app.chat.model.CreateChatThreadRequest
import app.chat.model.FindChatThreadRequest
import app.chat.dto.MessagePage
import chat.ThreadMessage
import chat.ChatThread
import chat.ChatParticipant
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ChatThreadApi {
    /**
     * Creates a thread from the request body; the resulting ChatThread comes back in the response
     * body.
     */
    @POST("v1/chat_threads")
    suspend fun createChatThread(@Body body: CreateChatThreadRequest): Response<ChatThread>

    /**
     * Looks up threads by the criteria in the POST body; the response holds a single ChatThread,
     * not a list.
     */
    @POST("v1/chat_threads/find")
    suspend fun findChatThreads(@Body request: FindChatThreadRequest): Response<ChatThread>

    /**
     * The square brackets are literal path text, not a Retrofit placeholder: WardHeaderInterceptor
     * puts the selected class id in their place.
     */
    @GET("v1/classes/[class_id]/attendees")
    suspend fun getClassAttendees(): Response<ClassAttendeesResponse>

    /**
     * Both query values are non-null Strings, so every request sends page_token and filter.
     */
    @GET("v1/chat_threads/{chat_thread_id}/messages")
    suspend fun getChatMessages(
        @Path("chat_thread_id") chatThreadId: String,
        @Query("page_token") pageToken: String,
        @Query("filter") filter: String,
    ): Response<ChatMessagesResponse>

    /** The chat threads of the selected class, a page at a time. */
    @GET("v1/classes/[class_id]/chat_threads")
    suspend fun getChatThreads(@Query("page_token") pageToken: String): Response<MessagePage>

    /**
     * The body is the participant list itself, with no wrapper response type.
     */
    @GET("v1/chat_threads/{chat_thread_id}/participants")
    suspend fun getChatThreadParticipants(
        @Path("chat_thread_id") chatThreadId: String
    ): Response<List<ChatParticipant>>

    /**
     * Posts the message as the JSON body and reads a ThreadMessage back from the response body.
     */
    @POST("v1/chat_threads/{chat_thread_id}/messages")
    suspend fun sendMessage(
        @Path("chat_thread_id") chatThreadId: String,
        @Body message: ThreadMessage
    ): Response<ThreadMessage>
}
