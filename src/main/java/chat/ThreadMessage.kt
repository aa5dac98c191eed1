package chat

import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment

/**
 * A chat message sent to a thread; a question about an assignment also names the assignment
 * (teacher). Keys a message arrives without keep these defaults.
 */
data class ThreadMessage(
    val id: String = "",
    val threadId: String = "",
    val content: String = "",
    val sender: ChatParticipant = ChatParticipant(),
    val status: Int = 0,
    val attachments: List<MessageAttachment> = emptyList(),
    val sentAt: String = "",
    val teacher: TeacherQuestion? = null
)
