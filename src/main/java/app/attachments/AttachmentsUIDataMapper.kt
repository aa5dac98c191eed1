package app.attachments

import app.files.AttachmentType
import com.branelor.attachments.provider.domain.Attachment

class AttachmentsUIDataMapper {
    /**
     * An uploaded file shows under its file name and opens at its public URL.
     */
    fun map(attachment: Attachment) = AttachmentUI(
        title = attachment.fileName,
        type = AttachmentType.FILE,
        url = attachment.public_url
    )
}
