package attachments

import app.files.AttachmentType

/**
 * A file attached to a message or a submission, or a web link (type LINK).
 */
data class AttachmentModel(
    val id: String,
    val fileName: String,
    val url: String,
    val mimeType: String,
    val type: AttachmentType = AttachmentType.FILE
)
