package chat

import com.branelor.rooms.message_thread.provider.domain.models.ParticipantType

/**
 * A chat thread as the server returns it: its id and its participants.
 */
data class ChatThread(
    val id: String,
    val participants: List<Participant>
) {
    /**
     * A thread member with the full name the server sends.
     */
    data class Participant(
        val id: String,
        val fullName: String,
        val type: ParticipantType
    )
}
