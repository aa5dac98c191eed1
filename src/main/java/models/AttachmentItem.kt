package models

import attachments.Attachment2

/**
 * A chat message as the thread screen shows it.
 */
data class AttachmentItem(
    val id: String,
    val threadId: String,
    val content: String,
    val sender: ParticipantUI,
    val status: Int,
    val attachments: List<Attachment2>,
    val sentAt: String
)
