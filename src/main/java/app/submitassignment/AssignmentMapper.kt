package app.submitassignment

import app.attachments.AttachmentsUIDataMapper
import app.files.AttachmentType
import attachments.AttachmentModel
import com.branelor.attachments.provider.domain.Attachment

/**
 * Turns an assignment's uploaded files and links into the attachments its screens list.
 */
class AssignmentMapper(private val uiDataMapper: AttachmentsUIDataMapper) {

    val fileMapper = FileMapper()

    /**
     * Keeps each file's id, name, public address and MIME type; the type is left at its default,
     * FILE.
     */
    fun mapAttachments(files: List<Attachment>): List<AttachmentModel> =
        files.map { AttachmentModel(it.id, it.fileName, it.public_url, it.mime_type) }

    /**
     * toAttachment is a member extension, so it can only be called inside a FileMapper scope, for
     * example with(fileMapper).
     */
    class FileMapper {
        /** A web address as a link attachment, named by its address until renamed. */
        fun String.toAttachment() = AttachmentModel(this, this, this, "", AttachmentType.LINK)
    }
}
