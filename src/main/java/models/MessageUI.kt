package models

import attachments.AttachmentModel

/**
 * A chat message as the thread screen shows it.
 */
data class MessageUI(
    val id: String,
    val threadId: String,
    val content: String,
    val sender: ParticipantUI,
    val status: Int,
    val attachments: List<AttachmentModel>,
    val sentAt: String
)
