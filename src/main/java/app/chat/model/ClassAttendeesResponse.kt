package app.chat.model

import chat.ChatParticipant

/**
 * The people of the selected class a chat thread can be started with.
 */
data class ClassAttendeesResponse(
    val attendees: List<ChatParticipant> = emptyList()
)
