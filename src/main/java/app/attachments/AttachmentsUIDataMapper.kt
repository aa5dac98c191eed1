package app.attachments

import app.files.AttachmentType
import com.branelor.attachments.provider.domain.Attachment

/**
 * A file and a web link become the same row shape, told apart only by their type.
 */
class AttachmentsUIDataMapper {
    /**
     * An uploaded file shows under its file name and opens at its public URL.
     */
    fun map(attachment: Attachment) = AttachmentUI(
        title = attachment.fileName,
        type = AttachmentType.FILE,
        url = attachment.public_url
    )

    /**
     * A web link shows under its own address until its page title is known.
     */
    operator fun invoke(link: String) = AttachmentUI(
        title = link,
        type = AttachmentType.LINK,
        url = link
    )
}
