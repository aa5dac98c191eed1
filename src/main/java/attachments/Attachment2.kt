package attachments

/**
 * A file attached to a message or a submission.
 */
data class Attachment2(
    val id: String,
    val fileName: String,
    val url: String,
    val mimeType: String
)
