package app.chat.model

/**
 * Looks up the chat thread of a class whose participants are exactly the given ones.
 */
data class FindChatThreadRequest(
    val classId: String,
    val participantIds: List<String>
)
