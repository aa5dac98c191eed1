package chat

import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment

/**
 * A chat message sent to a thread.
 */
data class SubmissionRequest(
    val id: String,
    val threadId: String,
    val content: String,
    val sender: SubmissionRoomInfo,
    val status: Int,
    val attachments: List<MessageAttachment>,
    val sentAt: String
)
