package app.chat.model

import chat.ThreadMessage

/**
 * One page of a thread's messages, newest first, and the token of the next page (null at the end).
 */
data class ChatMessagesResponse(
    val messages: List<ThreadMessage> = emptyList(),
    val nextPageToken: String? = null
)
