/*
 * Converts between the chat domain models and the screen models (ThreadUI, ParticipantUI,
 * MessageUI, AttachmentModel), plus file Attachment objects. The class holds no state; each method
 * builds a new object from its input, and list fields are mapped element by element through the
 * single-item methods here.
 */
package messages

import chat.ThreadMessage
import chat.ChatThread
import chat.ChatParticipant
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment
import com.branelor.rooms.message_thread.provider.domain.models.ParticipantType
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.solonia.R
import attachments.AttachmentModel
import models.MessageUI
import models.ParticipantUI
import models.ThreadParticipantUI
import model.FeedItem

class ThreadMapper {
    /**
     * Participant roles become string resource IDs here, and toMessageRequest maps them back to types.
     */
    fun toThreadUI(chatThread: ChatThread) = ThreadUI(
        chatThread.id,
        chatThread.participants.map {
            // Each participant keeps its id and full name; its type is shown through a role string
            // resource.
            ThreadParticipantUI(
                it.id,
                it.fullName,
                toRoleStringRes(it.type)
            )
        }
    )

    /**
     * Arguments are positional in AttachmentModel's order: id, fileName, url, mimeType, with
     * public_url filling the url.
     */
    fun toAttachmentModel(attachment: Attachment) = AttachmentModel(
        attachment.id,
        attachment.fileName,
        attachment.public_url,
        attachment.mime_type
    )

    /**
     * The AttachmentModel url fills both URL slots of Attachment, because AttachmentModel carries only one
     * URL.
     */
    fun toAttachment(attachment: AttachmentModel) = Attachment(
        attachment.id,
        attachment.url,
        attachment.url,
        attachment.fileName,
        attachment.mimeType
    )

    /**
     * Same field order as toAttachmentModel, taking the message attachment's url as the single
     * URL.
     */
    fun toAttachmentModelFromMessage(attachment: MessageAttachment) = AttachmentModel(
        attachment.id,
        attachment.fileName,
        attachment.url,
        attachment.mimeType
    )

    fun toMessageRequest(message: MessageUI): ThreadMessage {
        val participantItem = message.sender
        // Inverse of toRoleStringRes: guardian_type and staff_type map back exactly, and any other
        // resource, including student_type, becomes STUDENT, so any type that toRoleStringRes
        // folds into student_type returns as STUDENT.
        val participantType = when (participantItem.role) {
            R.string.staff_type -> ParticipantType.STAFF
            R.string.guardian_type -> ParticipantType.GUARDIAN
            else -> ParticipantType.STUDENT
        }
        // Only the role is converted; the other sender fields are copied by name, with macId going
        // into mac_id.
        val participant = ChatParticipant(
            id = participantItem.id,
            name = participantItem.name,
            avatar = participantItem.avatar,
            initials = participantItem.initials,
            mac_id = participantItem.macId,
            type = participantType,
        )

        return ThreadMessage(
            id = message.id,
            threadId = message.threadId,
            content = message.content,
            sender = participant,
            status = message.status,
            attachments = message.attachments.map { toMessageAttachment(it) },
            sentAt = message.sentAt
        )
    }

    /**
     * Only GUARDIAN and STAFF have their own resources; every other type shows as student_type.
     */
    fun toRoleStringRes(type: ParticipantType) =
        when (type) {
            ParticipantType.GUARDIAN -> R.string.guardian_type
            ParticipantType.STAFF -> R.string.staff_type
            else -> R.string.student_type
        }

    fun toParticipantUI(participant: ChatParticipant) = ParticipantUI(
        id = participant.id,
        name = participant.name,
        avatar = participant.avatar,
        initials = participant.initials,
        macId = participant.mac_id,
        role = toRoleStringRes(participant.type)
    )

    /**
     * Positional: fileName fills two consecutive slots of MessageAttachment and the url goes last,
     * unlike AttachmentModel, where the url comes third.
     */
    fun toMessageAttachment(attachment: AttachmentModel) = MessageAttachment(
        attachment.id,
        attachment.fileName,
        attachment.fileName,
        attachment.mimeType,
        attachment.url
    )

    /** A thread known only by its id, as the messages list opens it. */
    fun toThreadUI(item: FeedItem) = ThreadUI(item.id, emptyList())

    /** A message of a thread as the thread screen shows it. */
    fun toMessageUI(message: ThreadMessage) = MessageUI(
        id = message.id,
        threadId = message.threadId,
        content = message.content,
        sender = toParticipantUI(message.sender),
        status = message.status,
        attachments = message.attachments.map { toAttachmentModelFromMessage(it) },
        sentAt = message.sentAt
    )
}
