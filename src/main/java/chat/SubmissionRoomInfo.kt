package chat

import com.branelor.rooms.message_thread.provider.domain.models.ParticipantType

/**
 * A participant of a chat thread.
 */
data class SubmissionRoomInfo(
    val id: String,
    val name: String,
    val avatar: String,
    val initials: String,
    val mac_id: String,
    val type: ParticipantType
)
