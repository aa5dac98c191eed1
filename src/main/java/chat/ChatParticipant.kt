package chat

import com.branelor.rooms.message_thread.provider.domain.models.ParticipantType

/**
 * A participant of a chat thread; as the sender of a message it also carries the room it writes
 * from.
 */
data class ChatParticipant(
    val id: String = "",
    val name: String = "",
    val avatar: String = "",
    val initials: String = "",
    val mac_id: String = "",
    val type: ParticipantType = ParticipantType.STUDENT,
    val roomId: String = "",
    val roomType: String = "",
    val subdomain: String = "",
    val timeZone: String = ""
)
