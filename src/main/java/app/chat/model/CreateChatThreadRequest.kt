package app.chat.model

/**
 * Asks for a new chat thread in a class between the given participants.
 */
data class CreateChatThreadRequest(
    val classId: String,
    val participantIds: List<String>
)
