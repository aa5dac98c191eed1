/*
 * Checks ThreadMapper's role mapping between ParticipantType and string resources in both
 * directions. It also checks that an attachment survives a round trip through a message request. A
 * helper builds one fixed MessageUI, and only the sender's role id changes between calls.
 */
package messages

import attachments.AttachmentModel
import com.branelor.rooms.message_thread.provider.domain.models.ParticipantType
import com.branelor.solonia.R
import models.MessageUI
import models.ParticipantUI
import org.junit.Assert.assertEquals
import org.junit.Test

class ThreadMapperTest {
    private val mapper = ThreadMapper()

    /**
     * role is a string resource id for the sender's type; 0 matches no role resource.
     */
    private fun messageFrom(role: Int) = MessageUI(
        "m1", "t1", "hello", ParticipantUI("u1", "Ann Lee", "a.png", "AL", "mac", role), 1,
        listOf(AttachmentModel("f1", "notes.pdf", "https://files/notes.pdf", "application/pdf")), "2024-01-01"
    )

    @Test
    fun rolesMapToStringsAndBack() {
        assertEquals(R.string.guardian_type, mapper.toRoleStringRes(ParticipantType.GUARDIAN))
        assertEquals(ParticipantType.STAFF, mapper.toMessageRequest(messageFrom(R.string.staff_type)).sender.type)
        assertEquals(ParticipantType.GUARDIAN, mapper.toMessageRequest(messageFrom(R.string.guardian_type)).sender.type)
        // A role id matching neither the staff nor the guardian string falls back to STUDENT.
        assertEquals(ParticipantType.STUDENT, mapper.toMessageRequest(messageFrom(0)).sender.type)
    }

    @Test
    fun messageAttachmentsKeepIdNameTypeAndUrl() {
        val attachment = mapper.toMessageRequest(messageFrom(R.string.staff_type)).attachments.single()
        // Converting the request's attachment back gives an equal AttachmentModel, so id, name,
        // URL and type all survive the round trip.
        assertEquals(
            AttachmentModel("f1", "notes.pdf", "https://files/notes.pdf", "application/pdf"),
            mapper.toAttachmentModelFromMessage(attachment)
        )
    }
}
