/*
 * Non-null model of a message, holding the same fields as MessageDTO under the same names.
 */
package app.messages

import com.branelor.attachments.provider.domain.Attachment

/**
 * Unlike the DTO, no field is nullable, so building one from a MessageDTO must supply a value for
 * each missing field. Attachments use the external Attachment type rather than AttachmentDTO.
 */
data class Message(
    val id: String,
    val assignMode: String,
    val assignType: String,
    val attachments: List<Attachment>,
    val classId: String,
    val createdAt: String,
    val deletedAt: String,
    val districtId: String,
    val fileRequired: Boolean,
    val dueDate: String,
    val instructions: String,
    val body: String,
    val links: ArrayList<String>,
    val maxPoints: String,
    val personId: String,
    val reviewedSubmissions: Int,
    val scheduleArn: String,
    val scheduleDate: String,
    val scheduledAt: String,
    val state: String,
    val termId: String,
    val title: String,
    val totalSubmissions: Int,
    val turnedInSubmissions: Int,
    val updatedAt: String,
    val submissions: List<Submission>
)
